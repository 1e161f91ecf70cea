/*
 * Checks that the mapping file for the build variant named in the task name exists under the build
 * outputs, failing with a listed issue when it does not. locateMappingFile derives the variant and
 * returns the file only if present, so taskAction sees either an existing file or null.
 */
package com.valranix.checklist.task.proguard

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import java.io.File

abstract class PRG4Task : ChecklistTask() {

    override var taskCode = "PRG4"

    override var taskDescription = """Ensure that mapping.txt unique to a related release build is available on your distribution channel along with the apk.
"""

    override var taskAction: () -> ChecklistTaskResult = {
        val issues = mutableListOf<String>()

        val mappingFile = locateMappingFile()
        if (mappingFile == null || !mappingFile.exists()) {
            // Each issue ends in a newline and the loop below also prefixes one, so issues in the
            // report are separated by a blank line.
            issues.add("mapping.txt file does not exist at the expected location.\n")
        }

        val reportMessage =
            StringBuilder(taskDescription)

        if (issues.isEmpty()) {
            status = ChecklistTaskStatus.SUCCESS
        } else {
            status = ChecklistTaskStatus.FAIL
            reportMessage.append("Issues found:")
            issues.forEach { issue ->
                reportMessage.append("\n$issue")
            }
        }
        ChecklistTaskResult(taskCode, status, reportMessage.toString())
    }

    // The build variant is taken from the task name, e.g. "checklist<Variant><TaskCode>".
    private fun locateMappingFile(): File? {
        // For example, "checklistReleasePRG4" gives "release", so the file is looked up at
        // build/outputs/mapping/release/mapping.txt, where AGP writes it.
        val buildVariant = this.name.removePrefix("checklist").removeSuffix(this.taskCode).replaceFirstChar { it.lowercase() }
        // Calling get() resolves the build directory provider when the task runs, so the path
        // follows the build directory as configured at that point.
        val standardPath = project.layout.buildDirectory.dir("outputs/mapping/$buildVariant").get().asFile
        val mappingFile = File(standardPath, "mapping.txt")

        if (mappingFile.exists()) {
            return mappingFile
        }

        return null
    }
}
