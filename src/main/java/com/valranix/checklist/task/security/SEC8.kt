/*
 * Defines a checklist entry about tamper detection whose action checks nothing and returns its
 * description as an INFO result with code SEC8.
 */
package com.valranix.checklist.task.security

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class SEC8 : ChecklistTask() {

    override var taskCode: String = "SEC8"

    override var taskDescription: String = "Ensure mechanisms implemented that detect changes to application source code and terminate the application once such changes occur."

    /**
     * Running the action also leaves the inherited status property at INFO, the same value placed
     * in the result.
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
