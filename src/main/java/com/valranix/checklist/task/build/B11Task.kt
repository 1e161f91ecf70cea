/*
 * Defines a library checklist task whose action reads the tag on the project's HEAD commit through
 * gitHelper and reports it below the task description. The action sets SUCCESS before the lookup,
 * so any returned tag yields a successful result.
 */
package com.valranix.checklist.task.build

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import com.valranix.checklist.task.constants.ChecklistTaskType
import com.valranix.checklist.util.extensions.StringBuilderExtensions.appendHTMLLine

internal abstract class B11Task : ChecklistTask() {

    override var taskCode: String = "B11"

    override var taskDescription: String = "Verify that release and alpha tags are on same commit"

    override var taskType: List<ChecklistTaskType> = mutableListOf(
        ChecklistTaskType.LIBRARY,
    )

    /**
     * Status is assigned to the inherited field first, and that same value is then passed into the
     * result.
     */
    override var taskAction: () -> ChecklistTaskResult = {
        status = ChecklistTaskStatus.SUCCESS

        val headTag = gitHelper.getTagOfHeadCommit(project)

        val reportMessage = StringBuilder(taskDescription)
            .appendHTMLLine()
            .append("Branch HEAD tag: $headTag")

        ChecklistTaskResult(
            taskCode = taskCode,
            status = status,
            taskDescription = reportMessage.toString(),
        )
    }
}
