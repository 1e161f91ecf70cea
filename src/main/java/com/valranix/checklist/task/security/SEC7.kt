/*
 * Defines an informational checklist entry for anti-debugging; its action performs no detection
 * and only echoes the description under code SEC7.
 */
package com.valranix.checklist.task.security

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class SEC7 : ChecklistTask() {

    override var taskCode: String = "SEC7"

    override var taskDescription: String = "Ensure anti-debugging detection on NDK and Kotlin level is applied"

    /**
     * Status must be INFO before the result is built, since the result takes its status from that
     * property.
     */
    override var taskAction: () -> ChecklistTaskResult = {
        val reportMessageBuilder = StringBuilder(taskDescription)
        status = ChecklistTaskStatus.INFO

        ChecklistTaskResult(
            taskCode = taskCode,
            status = status,
            taskDescription = reportMessageBuilder.toString()
        )
    }

}
