/*
 * Passes when the release build type lists at least one proguard file, and appends that list to
 * the description.
 */
package com.valranix.checklist.task.proguard

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import com.valranix.checklist.util.plugin.android.AndroidBuildType

abstract class PRG3Task : ChecklistTask() {

    override var taskCode = "PRG3"

    override var taskDescription = """proguard files should be set through proguardFiles property.
"""

    /**
     * Status depends only on whether proguardFiles is empty, and the collection is printed after
     * "Found:" either way.
     */
    override var taskAction: () -> ChecklistTaskResult = {
        val buildTypeReleaseConfig = buildTypeProvider.getBuildType(
            project, AndroidBuildType.RELEASE
        )
        val isSuccess = buildTypeReleaseConfig.proguardFiles.isNotEmpty()
        status = ChecklistTaskStatus.enumerateTaskStatus(isSuccess)
        val message = taskDescription +
                "Found: ${buildTypeReleaseConfig.proguardFiles}"
        ChecklistTaskResult(taskCode, status, message)
    }
}
