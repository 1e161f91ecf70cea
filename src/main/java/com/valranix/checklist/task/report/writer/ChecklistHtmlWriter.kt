/*
 * Produces the HTML report from two StringBuilders. Header and summary lines go to htmlContent,
 * task rows go to tableContent, and writeReport wraps both in a full page with a header row.
 * Nothing is ever cleared, so one instance serves exactly one report. The insert calls must all
 * come before writeReport, which reads the buffers once.
 */
package com.valranix.checklist.task.report.writer

import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.util.extensions.StringBuilderExtensions.appendHTMLLine
import com.valranix.checklist.util.extensions.StringBuilderExtensions.toHtml
import com.valranix.checklist.util.project.ProjectInfo
import java.io.File

/**
 * Builds an HTML page in memory: the info sections, then a table with a row per task, which
 * writeReport closes and writes.
 */
class ChecklistHtmlWriter : ChecklistReportWriter {

    private val htmlContent: StringBuilder = StringBuilder()

    /**
     * Holds only the rows. The table tags are added at write time, so an empty result list still
     * yields a table with just its header row.
     */
    private val tableContent: StringBuilder = StringBuilder()

    override fun insertGeneralFileInfo(projectInfo: ProjectInfo) {
        htmlContent.append("<h1>Checklist Report</h1>")
            .appendHTMLLine("Project Name: ${projectInfo.name}")
            .appendHTMLLine("Module Name: ${projectInfo.moduleName}")
            .appendHTMLLine("Version: ${projectInfo.versionName}")
    }

    override fun insertOverallInfo(
        failedTasks: List<String>,
        skippedTasks: List<String>,
        allTasks: List<String>
    ) {
        // Lists are joined with ", ", so with no failures the line reads "Failed Tasks: " with
        // nothing after it.
        htmlContent.append("<h2>Summary</h2>")
            .appendHTMLLine("Total Task Count: ${allTasks.size}")
            .appendHTMLLine("Failed Task Count: ${failedTasks.size}")
            .appendHTMLLine("Failed Tasks: ${failedTasks.joinToString(", ")}")
            .appendHTMLLine("Skipped Task Count: ${skippedTasks.size}")
            .appendHTMLLine("Skipped Tasks: ${skippedTasks.joinToString(", ")}")
    }

    /**
     * & is replaced first. Doing it after < and > would turn &lt; into &amp;lt;. toHtml runs on
     * text that is already escaped, so whatever markup it adds is left unescaped.
     */
    override fun insertTask(taskResult: ChecklistTaskResult) {
        // Descriptions may hold markup such as <debug-overrides>, so it is shown as text.
        val statusInfo = taskResult.taskDescription
            .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").toHtml()
        tableContent.append(
            "<tr><td>${taskResult.taskCode}</td><td>${taskResult.status}</td><td>$statusInfo</td></tr>\n"
        )
    }

    override fun writeReport(file: File) {
        // Writes the whole page in one call and replaces any existing file. writeText defaults to
        // UTF-8, which matches the charset meta tag.
        file.writeText(
            "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Checklist Report</title></head><body>\n" +
                    "$htmlContent\n<table border=\"1\">\n" +
                    "<tr><th>TASK ID</th><th>STATUS</th><th>STATUS INFO</th></tr>\n" +
                    "$tableContent</table>\n</body></html>\n"
        )
        println("Checklist HTML Report is generated at ${file.absolutePath}")
    }
}
