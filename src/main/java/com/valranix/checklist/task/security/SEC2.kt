/*
 * Defines the SEC2 HTTPS and certificate-pinning checklist item as a manual reminder that
 * reviewers must verify themselves.
 */
package com.valranix.checklist.task.security

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class SEC2 : ChecklistTask() {
    override var taskCode: String = "SEC2"
    override var taskDescription: String =
        "Make sure the app is using HTTPS with Certificate Pinning enabled and not exposing any sensitive data during data transfer."
    /**
     * Inspects nothing: it always sets the inherited status to INFO and reports the description
     * text as the message.
     */
    override var taskAction: () -> ChecklistTaskResult = {
        val reportMessageBuilder = StringBuilder(taskDescription)
        status = ChecklistTaskStatus.INFO
        ChecklistTaskResult(taskCode, status, reportMessageBuilder.toString())
    }
}
