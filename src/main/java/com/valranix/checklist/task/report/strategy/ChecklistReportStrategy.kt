/*
 * Defines the sequence that every report format follows: project info, then overall task lists,
 * then one entry per result, then the write to the file. Subclasses give a format key and a
 * writer, then call generateReportInternal. A CSV writer also gets a table header before the tasks
 * and a table end after them.
 */
package com.valranix.checklist.task.report.strategy

import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import com.valranix.checklist.task.report.writer.ChecklistCsvWriter
import com.valranix.checklist.task.report.writer.ChecklistReportWriter
import com.valranix.checklist.util.project.ProjectInfo
import java.io.File

abstract class ChecklistReportStrategy {

    abstract val reportType: String

    abstract fun generateReport(
        projectInfo: ProjectInfo,
        results: List<ChecklistTaskResult>,
        reportFile: File,
    )

    protected fun generateReportInternal(
        projectInfo: ProjectInfo,
        results: List<ChecklistTaskResult>,
        reportFile: File,
        writer: ChecklistReportWriter,
    ) {

        writer.insertGeneralFileInfo(projectInfo)

        // For example, results PRG1 FAIL, PRG2 SKIP and PRG6 INFO give failed [PRG1], skipped
        // [PRG2] and all three codes in allTasks.
        val failedTasks = results.filter { it.status == ChecklistTaskStatus.FAIL }.map { it.taskCode }
        val skippedTasks = results.filter { it.status == ChecklistTaskStatus.SKIP }.map { it.taskCode }
        val allTasks = results.map { it.taskCode }

        writer.insertOverallInfo(
            failedTasks = failedTasks,
            skippedTasks = skippedTasks,
            allTasks = allTasks,
        )

        if (writer is ChecklistCsvWriter) {
            writer.insertTableHeader()
            results.forEach(writer::insertTask)
            writer.insertTableEnd()
        } else {
            results.forEach(writer::insertTask)
        }

        writer.writeReport(reportFile)
    }
}
