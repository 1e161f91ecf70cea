/*
 * Library-only check that inspects nothing: the action always sets INFO status and returns its
 * description as the report.
 */
package com.valranix.checklist.task.proguard

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import com.valranix.checklist.task.constants.ChecklistTaskType

abstract class PRG5Task : ChecklistTask() {

    override var taskCode = "PRG5"

    override var taskDescription = """Ensure that obfuscation is not applied to public APIs in libraries."""

    /**
     * Overrides taskType with the single LIBRARY entry, unlike the other checks here, which keep
     * the inherited value.
     */
    override var taskType: List<ChecklistTaskType> = mutableListOf(ChecklistTaskType.LIBRARY)

    override var taskAction: () -> ChecklistTaskResult = {
        val reportMessage = StringBuilder(taskDescription)
        status = ChecklistTaskStatus.INFO
        ChecklistTaskResult(taskCode, status, reportMessage.toString())
    }
}
