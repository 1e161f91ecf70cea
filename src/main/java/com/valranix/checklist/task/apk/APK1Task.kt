/*
 * Checks that the APK file at apkPath exists and that its file name exactly equals the configured
 * expectedApkName. Each problem is collected as a text issue; an empty issue list gives SUCCESS
 * and any issue gives FAIL.
 */
package com.valranix.checklist.task.apk

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import java.io.File

abstract class APK1Task : ChecklistTask() {

    override var taskCode: String = "APK1"
    override var taskDescription: String =
        "Make sure that the generated APK follows ${checklistPluginExtension.expectedApkName} name format.\n"
    override var taskAction: () -> ChecklistTaskResult = {
        val issues = mutableListOf<String>()
        val apkFile = File(apkPath)
        if (!apkFile.exists()) {
            issues.add("APK file does not exist or could not be found.")
        } else {
            // The comparison uses only the file name, without its directory, and is exact and
            // case-sensitive; for example, app-release.apk checked against App-release.apk fails.
            val expectedApk = checklistPluginExtension.expectedApkName
            if (apkFile.name != expectedApk) {
                issues.add(
                    "APK file name does not match the expected format: " +
                            "$expectedApk. Found apk name: ${apkFile.name}"
                )
            }
        }
        val reportMessageBuilder = StringBuilder(taskDescription)

        if (issues.isEmpty()) {
            status = ChecklistTaskStatus.SUCCESS
        } else {
            // A missing file also ends up here, because it adds an issue instead of ending the
            // action early.
            status = ChecklistTaskStatus.FAIL
            reportMessageBuilder.append("Issues found:")
            issues.forEach { issue ->
                reportMessageBuilder.append(issue)
            }
        }
        ChecklistTaskResult(taskCode, status, reportMessageBuilder.toString())
    }

}
