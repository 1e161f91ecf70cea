/*
 * Defines a checklist entry about repository content filtering; its action verifies nothing and
 * reports the description as an INFO result coded SEC9.
 */
package com.valranix.checklist.task.security

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class SEC9 : ChecklistTask() {

    override var taskCode: String = "SEC9"

    override var taskDescription: String = "Ensure project applies Repository Content Filtering"

    /**
     * Each call rebuilds the result from the current taskCode and taskDescription, so reassigning
     * either var changes later reports.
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
