/*
 * Defines a checklist entry that checks nothing itself; invoking its action returns the permission
 * advice below as an INFO result tagged SEC5.
 */
package com.valranix.checklist.task.security

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class SEC5 : ChecklistTask() {

    override var taskCode: String = "SEC5"

    /**
     * The first literal ends with a space, so the two joined parts read as one sentence in the
     * report.
     */
    override var taskDescription: String = "Make sure to set android:permission attribute to project specific special permission " +
            "for activities, services and receivers for limiting access to these components from other applications"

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
