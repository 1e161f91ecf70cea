/*
 * Project kinds, chosen by which Android plugin id gets applied.
 */
package com.valranix.checklist.task.constants

enum class ChecklistTaskType {
    APPLICATION, LIBRARY
}
