/*
 * Fails the check when the APK's class listing contains either of two fixed logger class names,
 * and reports the names that matched.
 */
package com.valranix.checklist.task.proguard

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class PRG1Task : ChecklistTask() {

    override var taskCode = "PRG1"

    override var taskDescription = """Apk should not contain any logging classes. Update logging class list.
"""

    override var taskAction: () -> ChecklistTaskResult = {
        val classes = apkAnalyzerHelper.getClasses(project, apkPath)
        val listOfLoggerClasses = listOf(
            "android.util.Log", "java.util.logging.Logger"
        )
        val loggerClasses = listOfLoggerClasses.filter { classes.contains(it) }
        val isSuccess = loggerClasses.isEmpty()
        status = ChecklistTaskStatus.enumerateTaskStatus(isSuccess)
        val msg = if (loggerClasses.isEmpty()) taskDescription else {
            // The description's raw string ends in a newline, so this list starts on its own line,
            // for example "Found logging classes: android.util.Log, java.util.logging.Logger".
            taskDescription + "Found logging classes: ${loggerClasses.joinToString(", ")}"
        }
        ChecklistTaskResult(taskCode, status, msg)
    }
}
