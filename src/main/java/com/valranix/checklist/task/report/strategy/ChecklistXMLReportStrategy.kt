/*
 * XML report format. It hands a new ChecklistXmlWriter to the shared generateReportInternal of
 * ChecklistReportStrategy.
 */
package com.valranix.checklist.task.report.strategy

import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.report.writer.ChecklistXmlWriter
import com.valranix.checklist.util.project.ProjectInfo
import java.io.File

internal const val REPORT_TYPE_XML = "xml"

class ChecklistXMLReportStrategy : ChecklistReportStrategy() {

    override val reportType = REPORT_TYPE_XML

    override fun generateReport(
        projectInfo: ProjectInfo,
        results: List<ChecklistTaskResult>,
        reportFile: File,
    ) {
        // A new writer is made per call, because a ChecklistXmlWriter's document keeps every node
        // appended to it.
        super.generateReportInternal(
            projectInfo = projectInfo,
            results = results,
            reportFile = reportFile,
            writer = ChecklistXmlWriter(),
        )
    }
}
