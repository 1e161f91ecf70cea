/*
 * Check outcomes; enumerateTaskStatus maps true to SUCCESS and false to FAIL.
 */
package com.valranix.checklist.task.constants

enum class ChecklistTaskStatus {
    SUCCESS, FAIL, INFO, SKIP;

    companion object {
        fun enumerateTaskStatus(isSuccess: Boolean) = if (isSuccess) SUCCESS else FAIL
    }
}
