/*
 * Lists bitmap drawables that apkAnalyzerHelper reports as non-vector and presents them as advice.
 * An empty list gives SUCCESS and any entries give INFO, so this task never fails.
 */
package com.valranix.checklist.task.apk

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class APK4Task : ChecklistTask() {

    override var taskCode: String = "APK4"
    override var taskDescription: String = "Ensure the app uses vector drawables wherever possible.\n"
    override var taskAction: () -> ChecklistTaskResult = {
        val issues = mutableListOf<String>()
        val nonVectorDrawables =
            apkAnalyzerHelper.getNonVectorDrawables(project, apkPath)
        if (nonVectorDrawables.isNotEmpty()) {
            // All drawables go into a single issue entry, joined one per line, so issues holds at
            // most one element; for example, two bitmaps yield one entry with two lines.
            issues.add(
                "Found bitmap drawables that could potentially be replaced with vector drawables: " +
                        nonVectorDrawables.joinToString("\n")
            )
        }

        val reportMessageBuilder = StringBuilder(taskDescription)
        if (issues.isEmpty()) {
            reportMessageBuilder.append("All drawables are using vector format.")
            // This branch passes its status straight to the result and leaves the inherited status
            // field unassigned, unlike the other tasks shown.
            ChecklistTaskResult(taskCode, ChecklistTaskStatus.SUCCESS, reportMessageBuilder.toString())
        } else {
            reportMessageBuilder.append("The following issues were found:")
            issues.forEach { reportMessageBuilder.append("\n$it") }
            reportMessageBuilder.append("\nConsider converting these to vector drawables if possible.")
            ChecklistTaskResult(taskCode, ChecklistTaskStatus.INFO, reportMessageBuilder.toString())
        }
    }

}
