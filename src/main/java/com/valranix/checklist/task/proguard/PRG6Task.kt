/*
 * Checks whether the usage.txt file exists in the mapping outputs for the build variant named in
 * this task's name, and turns the answer into a checklist result. The task action asks
 * getUsageFilePath for the path, which is null when the file is absent. It then sets the inherited
 * status to FAIL or INFO and builds a message that always starts with the task description.
 */
package com.valranix.checklist.task.proguard

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import java.io.File

abstract class PRG6Task : ChecklistTask() {

    override var taskCode = "PRG6"
    override var taskDescription =
        "Make sure that proguard files follows established concerns." +
                "Libraries may request to keep dangerous/unnecesary classes. You can simply compare usage.txt files.\n"
    /**
     * The inherited status is set before the result is built, so the status field and the returned
     * result always agree.
     */
    override var taskAction = fun(): ChecklistTaskResult {

        val issues = mutableListOf<String>()
        val usageFilePath = getUsageFilePath()

        // A null path is the only issue this task records, and a null path means no usage.txt was
        // found.
        if (usageFilePath.isNullOrEmpty()) {
            issues.add("usage.txt file does not exist for the current build variant.")
        }

        val reportMessageBuilder = StringBuilder()
        // The description ends with a newline, so the found path or the issue list starts on its
        // own line.
        reportMessageBuilder.append(taskDescription)

        if (issues.isEmpty()) {
            status = ChecklistTaskStatus.INFO
            reportMessageBuilder.append("usage.txt file found: $usageFilePath")
        } else {
            status = ChecklistTaskStatus.FAIL
            reportMessageBuilder.append("Issues found:")
            issues.forEach { issue ->
                reportMessageBuilder.append("\n$issue")
            }
        }



        return ChecklistTaskResult(taskCode, status, reportMessageBuilder.toString())
    }

    private fun getUsageFilePath(): String? {
        // The variant comes from the task name, e.g. "checklistReleasePRG6" gives "release", the
        // variant's own name that AGP uses in the mapping path.
        val buildVariant = this.name.removePrefix("checklist").removeSuffix(taskCode).replaceFirstChar { it.lowercase() }
        // For the variant "release" this resolves to outputs/mapping/release under the project's
        // build directory.
        val usageDir = project.layout.buildDirectory.dir("outputs/mapping/$buildVariant").get().asFile
        val usageFile = File(usageDir, "usage.txt")
        // A missing file gives null instead of an exception, so taskAction decides on FAIL.
        return if (usageFile.exists()) usageFile.path else null
    }

}
