package com.valranix.checklist.task.security

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class SEC4 : ChecklistTask() {

    override var taskCode: String = "SEC4"

    override var taskDescription: String = "Make sure to set android:exported to false for services, activities and broadcast receivers containing intent filters "

    /**
     * Status is assigned before the result is built because the result reads that property. The
     * result always carries INFO with the description as its message.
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
