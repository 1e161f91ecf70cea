/*
 * Defines a checklist entry whose action inspects nothing and only reports its fixed description
 * as an informational result under the code SEC3.
 */
package com.valranix.checklist.task.security

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class SEC3 : ChecklistTask() {

    override var taskCode: String = "SEC3"

    override var taskDescription: String = "Make sure that app is not storing any sensitive data" +
            "such as login credentials, credit card information etc. in plain text without any encryption."

    /**
     * Assigns INFO to the shared status property before building the result, which reads it back,
     * so every run reports INFO.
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
