/*
 * Adds the CSV format to the shared report flow. Each call passes a new ChecklistCsvWriter to the
 * base class's common steps.
 */
package com.valranix.checklist.task.report.strategy

import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.report.writer.ChecklistCsvWriter
import com.valranix.checklist.util.project.ProjectInfo
import java.io.File

/**
 * This must match the "csv" key used by the final task, or this strategy never runs.
 */
internal const val REPORT_TYPE_CSV = "csv"

class ChecklistCSVReportStrategy : ChecklistReportStrategy() {

    override val reportType = REPORT_TYPE_CSV

    override fun generateReport(
        projectInfo: ProjectInfo,
        results: List<ChecklistTaskResult>,
        reportFile: File,
    ) {
        super.generateReportInternal(
            projectInfo = projectInfo,
            results = results,
            reportFile = reportFile,
            writer = ChecklistCsvWriter(),
        )
    }
}
