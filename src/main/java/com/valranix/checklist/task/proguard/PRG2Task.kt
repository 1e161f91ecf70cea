/*
 * Checks the release build type and passes only when minification and resource shrinking are both
 * enabled, reporting both flags whatever the outcome.
 */
package com.valranix.checklist.task.proguard

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import com.valranix.checklist.util.plugin.android.AndroidBuildType

abstract class PRG2Task : ChecklistTask() {

    override var taskCode = "PRG2"

    override var taskDescription = """minifyEnabled and shrinkResources should be set to true.
"""

    /**
     * Both flags are read from the same release configuration; for example minify true with
     * shrinkResources false gives isSuccess false, and the message still lists both values on
     * separate lines.
     */
    override var taskAction: () -> ChecklistTaskResult = {
        val buildTypeReleaseConfig = buildTypeProvider.getBuildType(
            project, AndroidBuildType.RELEASE
        )
        val isSuccess =
            buildTypeReleaseConfig.isMinifyEnabled && buildTypeReleaseConfig.isShrinkResources
        status = ChecklistTaskStatus.enumerateTaskStatus(isSuccess)
        val message = taskDescription +
                "Found: MinifyEnabled:${buildTypeReleaseConfig.isMinifyEnabled}" +
                "\nShrinkResources: ${buildTypeReleaseConfig.isShrinkResources}"
        ChecklistTaskResult(taskCode, status, message)
    }
}
