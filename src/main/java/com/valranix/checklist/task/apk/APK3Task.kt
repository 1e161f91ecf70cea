/*
 * Emits a fixed manual-review reminder as task APK3. The action inspects nothing, always sets the
 * shared status to INFO and returns the description as the whole report.
 */
package com.valranix.checklist.task.apk

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class APK3Task : ChecklistTask() {

    override var taskCode: String = "APK3"
    override var taskDescription: String =
        "Make sure to analyze the content of the obfuscated apk at least once to make sure " +
                "that level of obfuscation is enough and no duplicate/unnecessary files are " +
                "exposed.\n"
    /**
     * The builder holds only the description, so the report text equals taskDescription.
     */
    override var taskAction: () -> ChecklistTaskResult = {
        val reportMessageBuilder = StringBuilder(taskDescription)
        status = ChecklistTaskStatus.INFO
        ChecklistTaskResult(taskCode, status, reportMessageBuilder.toString())
    }

}
