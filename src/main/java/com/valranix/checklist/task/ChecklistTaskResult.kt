/*
 * One check's outcome, written as JSON into its result file and decoded again by Example's main.
 */
package com.valranix.checklist.task

import com.valranix.checklist.task.constants.ChecklistTaskStatus
import kotlinx.serialization.Serializable

@Serializable
data class ChecklistTaskResult(
    val taskCode: String,
    val status: ChecklistTaskStatus,
    val taskDescription: String,
)
