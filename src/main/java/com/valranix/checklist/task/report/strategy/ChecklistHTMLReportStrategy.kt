/*
 * HTML report format. It passes a new ChecklistHtmlWriter to the shared generateReportInternal of
 * ChecklistReportStrategy.
 */
package com.valranix.checklist.task.report.strategy

import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.report.writer.ChecklistHtmlWriter
import com.valranix.checklist.util.project.ProjectInfo
import java.io.File

internal const val REPORT_TYPE_HTML = "html"

class ChecklistHTMLReportStrategy : ChecklistReportStrategy() {

    override val reportType = REPORT_TYPE_HTML

    override fun generateReport(
        projectInfo: ProjectInfo,
        results: List<ChecklistTaskResult>,
        reportFile: File,
    ) {
        // A new writer is made on every call, because ChecklistHtmlWriter only appends and never
        // clears its buffers.
        super.generateReportInternal(
            projectInfo = projectInfo,
            results = results,
            reportFile = reportFile,
            writer = ChecklistHtmlWriter(),
        )
    }
}
