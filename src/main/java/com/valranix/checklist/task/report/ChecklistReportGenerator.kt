/*
 * Runs each known report strategy whose reportType has a target file in enabledReports, and gives
 * every enabled format the same project info and results. Formats are written in the fixed list
 * order of HTML, XML and CSV.
 */
package com.valranix.checklist.task.report

import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.report.strategy.ChecklistCSVReportStrategy
import com.valranix.checklist.task.report.strategy.ChecklistHTMLReportStrategy
import com.valranix.checklist.task.report.strategy.ChecklistReportStrategy
import com.valranix.checklist.task.report.strategy.ChecklistXMLReportStrategy
import com.valranix.checklist.util.project.ProjectInfo
import java.io.File

class ChecklistReportGenerator(
    private val enabledReports: Map<String, File>
) {
    private val reportStrategies: List<ChecklistReportStrategy> = listOf(
        ChecklistHTMLReportStrategy(),
        ChecklistXMLReportStrategy(),
        ChecklistCSVReportStrategy(),
    )

    fun generateReports(projectInfo: ProjectInfo, results: List<ChecklistTaskResult>) {
        reportStrategies.forEach {
            // A map key with no matching strategy is ignored.
            if (enabledReports.containsKey(it.reportType)) {
                enabledReports[it.reportType]?.run { it.generateReport(projectInfo, results, this) }
                    ?: error("")
            }
        }
    }
}
