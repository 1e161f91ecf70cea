/*
 * Produces a fixed reminder result for task A1. The action runs no check, sets the shared status
 * to INFO and reports only the task description, so the outcome never depends on the project or
 * the build.
 */
package com.valranix.checklist.task.analytics

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class A1Task : ChecklistTask() {

    override var taskCode: String = "A1"
    override var taskDescription: String =
        "Make sure that Analytics tools used in the project have different keys for " +
                "production (prod-release) and non-production environments\n"
    override var taskAction: () -> ChecklistTaskResult = {
        val reportMessageBuilder = StringBuilder(taskDescription)
        status = ChecklistTaskStatus.INFO
        ChecklistTaskResult(taskCode, status, reportMessageBuilder.toString())
    }

}
