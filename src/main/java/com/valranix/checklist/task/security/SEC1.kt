/*
 * Defines the SEC1 allowBackup checklist item as a manual reminder rather than an automated check.
 */
package com.valranix.checklist.task.security

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class SEC1 : ChecklistTask() {
    override var taskCode: String = "SEC1"
    override var taskDescription: String =
        "Make sure to set android:allowBackup to false unless otherwise indicated."
    /**
     * Performs no check on the project: it always sets the inherited status to INFO and returns
     * the description unchanged.
     */
    override var taskAction: () -> ChecklistTaskResult = {
        val reportMessageBuilder = StringBuilder(taskDescription)
        status = ChecklistTaskStatus.INFO
        ChecklistTaskResult(taskCode, status, reportMessageBuilder.toString())
    }
}
