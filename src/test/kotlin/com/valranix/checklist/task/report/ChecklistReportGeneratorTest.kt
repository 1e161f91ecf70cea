/*
 * Checks that ChecklistReportGenerator turns one project info and three task results into HTML,
 * XML and CSV reports. The test builds the inputs once, calls generateReports, then reads each
 * file back: CSV line by line, XML through the JDK DOM parser and HTML by substring search. The
 * statuses INFO, FAIL and SKIP are all used so that counts and id lists can be checked.
 */
package com.valranix.checklist.task.report

import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import com.valranix.checklist.util.project.ProjectInfo
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ChecklistReportGeneratorTest {

    /**
     * JUnit injects a fresh temporary directory before the test runs, so the reports never collide
     * between runs.
     */
    @TempDir
    lateinit var dir: File

    @Test
    fun `writes html, xml and csv reports with project info, counts and task rows`() {
        // Each format name maps to the file that report is written to.
        val reports = listOf("html", "xml", "csv").associateWith { File(dir, "checklist-report.$it") }
        ChecklistReportGenerator(reports).generateReports(
            ProjectInfo("Shop", "app", "1.2"),
            listOf(
                ChecklistTaskResult("A1", ChecklistTaskStatus.INFO, "Check keys"),
                ChecklistTaskResult("B11", ChecklistTaskStatus.FAIL, "No <tag>\non HEAD"),
                ChecklistTaskResult("APK2", ChecklistTaskStatus.SKIP, "Size"),
            )
        )

        // The CSV keeps "<tag>" raw but turns the newline into "<br/>"; INFO rows count only
        // toward the total of 3.
        val csv = reports.getValue("csv").readLines()
        assertEquals(
            listOf(
                "___LEGEND_START___", "PROJECTNAME | Shop", "MODULENAME | app", "VERSION | 1.2",
                "Total Task Count | 3", "Failed Task Count | 1", "Failed Tasks | B11",
                "Skipped Task Count | 1", "Skipped Tasks | APK2", "___LEGEND_END___",
                "___TABLE_START___", "TASK ID | STATUS | STATUS INFO", "A1 | INFO | Check keys",
                "B11 | FAIL | No <tag><br/>on HEAD", "APK2 | SKIP | Size", "___TABLE_END___",
            ),
            csv
        )

        // After parsing, the text must equal the original string, so the XML writer must escape
        // "<" while keeping the newline.
        val xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(reports.getValue("xml")).documentElement
        val project = xml.getElementsByTagName("project").item(0).attributes
        assertEquals(listOf("Shop", "app", "1.2"), listOf("name", "moduleName", "version").map { project.getNamedItem(it).nodeValue })
        val summary = xml.getElementsByTagName("summary").item(0).attributes
        assertEquals(
            listOf("3", "1", "B11", "1", "APK2"),
            listOf("totalTaskCount", "failedTaskCount", "failedTasks", "skippedTaskCount", "skippedTasks")
                .map { summary.getNamedItem(it).nodeValue }
        )
        // Rows must come out in input order.
        val tasks = xml.getElementsByTagName("task")
        assertEquals(
            listOf("A1 INFO Check keys", "B11 FAIL No <tag>\non HEAD", "APK2 SKIP Size"),
            (0 until tasks.length).map { tasks.item(it) }.map {
                "${it.attributes.getNamedItem("id").nodeValue} ${it.attributes.getNamedItem("status").nodeValue} ${it.textContent}"
            }
        )

        // The HTML escapes "<" and ">" as entities, while the newline becomes a literal "<br/>".
        val html = reports.getValue("html").readText()
        listOf(
            "Project Name: Shop", "Module Name: app", "Version: 1.2", "Total Task Count: 3",
            "Failed Task Count: 1", "Failed Tasks: B11", "Skipped Task Count: 1", "Skipped Tasks: APK2",
            "<tr><td>A1</td><td>INFO</td><td>Check keys</td></tr>",
            "<tr><td>B11</td><td>FAIL</td><td>No &lt;tag&gt;<br/>on HEAD</td></tr>",
            "<tr><td>APK2</td><td>SKIP</td><td>Size</td></tr>",
        ).forEach { assertTrue(html.contains(it), "$it not in the HTML report") }
    }
}
