/*
 * Scans the class listing text from apkAnalyzerHelper for names under android.webkit and reports
 * each distinct match. No match gives SUCCESS and any match gives INFO, so WebView use is flagged
 * for review rather than failed.
 */
package com.valranix.checklist.task.apk

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class APK5Task : ChecklistTask() {

    override var taskCode: String = "APK5"
    override var taskDescription: String =
        "WebViews should not use addJavaScriptInterface() with untrusted content.\n"
    override var taskAction: () -> ChecklistTaskResult = {
        val classes = apkAnalyzerHelper.getClasses(project, apkPath)

        val webViewPattern = Regex("""\bandroid\.webkit\.[A-Za-z]+\b""")

        val reportMessageBuilder = StringBuilder(taskDescription)
        val webViewClasses = webViewPattern.findAll(classes).map { it.value }.distinct().toList()
        status = if (webViewClasses.isEmpty()) {
            ChecklistTaskStatus.SUCCESS
        } else {
            ChecklistTaskStatus.INFO
        }

        if (status == ChecklistTaskStatus.SUCCESS) {
            reportMessageBuilder.append("No WebView usage found.")
        } else {
            reportMessageBuilder.append("Found WebView classes:\n")
            webViewClasses.forEach { className -> reportMessageBuilder.append("$className\n") }
        }

        ChecklistTaskResult(taskCode, status, reportMessageBuilder.toString())
    }
}
