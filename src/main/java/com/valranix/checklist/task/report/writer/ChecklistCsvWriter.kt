/*
 * Builds a pipe-separated text report in memory and writes it to a file in one step. Each insert
 * method appends a block to one shared buffer, so the report's layout follows the order in which
 * the caller invokes them. Marker lines delimit the sections: ___LEGEND_START___ from
 * insertGeneralFileInfo, ___LEGEND_END___ from insertOverallInfo, and
 * ___TABLE_START___/___TABLE_END___ around the task rows.
 */
package com.valranix.checklist.task.report.writer

import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.util.extensions.StringBuilderExtensions.toHtml
import com.valranix.checklist.util.project.ProjectInfo
import java.io.File

class ChecklistCsvWriter : ChecklistReportWriter {

    /**
     * Never cleared, so a second writeReport call writes everything appended so far again.
     */
    private val csvContent: StringBuilder = StringBuilder()

    /**
     * Appends one table row per call; for example, a result with code SEC1 becomes "SEC1 |
     * <status> | <description>" followed by a newline.
     */
    override fun insertTask(taskResult: ChecklistTaskResult) {
        csvContent.append(
            "${taskResult.taskCode} | ${taskResult.status} | ${taskResult.taskDescription.toHtml()}"
        ).appendLine()
    }

    override fun insertOverallInfo(
        failedTasks: List<String>,
        skippedTasks: List<String>,
        allTasks: List<String>
    ) {
        // Closes the legend that insertGeneralFileInfo opens. After trimIndent, the blank line
        // before the closing quotes leaves a trailing newline, so the next append starts on its
        // own line.
        csvContent.append(
            """
                Total Task Count | ${allTasks.size}
                Failed Task Count | ${failedTasks.size}
                Failed Tasks | ${failedTasks.joinToString(", ")}
                Skipped Task Count | ${skippedTasks.size}
                Skipped Tasks | ${skippedTasks.joinToString(", ")}
                ___LEGEND_END___
                
            """.trimIndent()
        )
    }

    override fun insertGeneralFileInfo(projectInfo: ProjectInfo) {
        csvContent.append(
            """
                ___LEGEND_START___
                PROJECTNAME | ${projectInfo.name}
                MODULENAME | ${projectInfo.moduleName}
                VERSION | ${projectInfo.versionName}
                
            """.trimIndent()
        )
    }

    override fun writeReport(file: File) {
        // Replaces any existing file content with the whole buffer.
        file.writeText(csvContent.toString())
        println("Checklist CSV Report is generated at ${file.absolutePath}")
    }

    /**
     * Call this before the first insertTask row, so the column names sit above the rows.
     */
    fun insertTableHeader() {
        csvContent.append(
            """
                ___TABLE_START___
                TASK ID | STATUS | STATUS INFO
                
            """.trimIndent()
        )
    }

    fun insertTableEnd() {
        csvContent.append(
            """___TABLE_END___""".trimIndent()
        ).appendLine()
    }
}
