/*
 * Defines the SEC10 debug-overrides checklist item as a manual reminder rather than an automated
 * check.
 */
package com.valranix.checklist.task.security

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class SEC10 : ChecklistTask() {
    override var taskCode: String = "SEC10"
    override var taskDescription: String =
        "Ensure <debug-overrides> does not included in the prod network_security_config.xml"
    /**
     * Always sets the inherited status to INFO and reports the description unchanged, without
     * inspecting any configuration file.
     */
    override var taskAction: () -> ChecklistTaskResult = {
        val reportMessageBuilder = StringBuilder(taskDescription)
        status = ChecklistTaskStatus.INFO
        ChecklistTaskResult(taskCode, status, reportMessageBuilder.toString())
    }
}
