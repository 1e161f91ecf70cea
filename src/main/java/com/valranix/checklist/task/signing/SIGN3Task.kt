/*
 * Reads the release build type's signing config and passes only when storePassword, keyAlias and
 * keyPassword are all non-null and non-empty. enumerateTaskStatus turns that boolean into the
 * status. The report then shows, for each value, whether it is empty.
 */
package com.valranix.checklist.task.signing

import com.android.build.api.dsl.ApplicationBuildType
import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import com.valranix.checklist.util.plugin.android.AndroidBuildType

/**
 * storePassword, keyAlias, keyPassword values should be set in the build.gradle file.
 */
abstract class SIGN3Task : ChecklistTask() {
    override var taskCode = "SIGN3"
    override var taskDescription: String =
        "storePassword, keyAlias, keyPassword should be set in the build.gradle file. "
    /**
     * A null config fails at once. A blank value such as a single space counts as set, because
     * isNullOrEmpty does not trim. For example, a null keyAlias with both passwords set fails, and
     * the report shows "KeyAlias is empty: true".
     */
    override var taskAction: () -> ChecklistTaskResult = {
        val buildType = (buildTypeProvider.getBuildType(project, AndroidBuildType.RELEASE) as? ApplicationBuildType)
        val signingConfig = buildType?.signingConfig
        status = ChecklistTaskStatus.enumerateTaskStatus(
            signingConfig != null &&
                    !signingConfig.storePassword.isNullOrEmpty() &&
                    !signingConfig.keyAlias.isNullOrEmpty() &&
                    !signingConfig.keyPassword.isNullOrEmpty()
        )

        val reportMessage = taskDescription + "Found: \n" +
            if (signingConfig == null) "No signing config found." else
                """
                |StorePassword is empty: ${signingConfig.storePassword.isNullOrEmpty()}
                |KeyAlias is empty: ${signingConfig.keyAlias.isNullOrEmpty()}
                |KeyPassword is empty: ${signingConfig.keyPassword.isNullOrEmpty()}
                """.trimMargin()

        ChecklistTaskResult(taskCode, status, reportMessage)
    }
}
