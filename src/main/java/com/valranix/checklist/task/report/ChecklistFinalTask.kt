/*
 * A Gradle task that reads the JSON results written by the checklist tasks and renders them as
 * HTML, XML and CSV reports. Each result file is decoded into a ChecklistTaskResult. Project
 * metadata comes from the root project, the module and the Android default config.
 * ChecklistReportGenerator gets both, along with one target file per format, all named
 * checklist-report in reportDirectory.
 */
package com.valranix.checklist.task.report

import com.android.build.api.dsl.ApplicationDefaultConfig
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.util.file.ChecklistFileHelper
import com.valranix.checklist.util.project.ProjectExtensions.commonExtension
import com.valranix.checklist.util.project.ProjectInfo
import java.io.File
import kotlinx.serialization.json.Json
import org.gradle.api.DefaultTask
import org.gradle.api.file.DirectoryProperty
import org.gradle.api.file.RegularFile
import org.gradle.api.provider.ListProperty
import org.gradle.api.provider.Property
import org.gradle.api.tasks.InputFiles
import org.gradle.api.tasks.Internal
import org.gradle.api.tasks.OutputDirectory
import org.gradle.api.tasks.TaskAction

abstract class ChecklistFinalTask : DefaultTask() {
    /**
     * The list's order sets the order in which tasks appear in every report.
     */
    @get:InputFiles
    abstract val resultsFiles: ListProperty<RegularFile>

    @get:OutputDirectory
    abstract val reportDirectory: DirectoryProperty

    /**
     * It is marked Internal, so the helper object does not count in Gradle's up-to-date checks.
     */
    @get:Internal
    abstract val fileHelperProvider: Property<ChecklistFileHelper>

    @TaskAction
    fun run() {
        val fileHelper = fileHelperProvider.get()
        // For example, the directory build/reports/checklist gives
        // build/reports/checklist/checklist-report, and each format appends its extension.
        val reportName = "${reportDirectory.get()}${File.separator}checklist-report"

        // The keys must equal the strategies' reportType values, because the generator selects a
        // format only by its key.
        val enabledReports = mapOf(
            "html" to fileHelper.getFileWithDirectoryAssurance("$reportName.html"),
            "xml" to fileHelper.getFileWithDirectoryAssurance("$reportName.xml"),
            "csv" to fileHelper.getFileWithDirectoryAssurance("$reportName.csv"),
        )

        val reportGenerator = ChecklistReportGenerator(enabledReports)

        val projectInfo = ProjectInfo(
            name = project.rootProject.name,
            moduleName = project.name,
            versionName = (project.commonExtension.defaultConfig as? ApplicationDefaultConfig)?.versionName ?: ""
        )

        val results = resultsFiles
            .get()
            .map { Json.decodeFromString<ChecklistTaskResult>(it.asFile.readText()) }

        reportGenerator.generateReports(projectInfo, results)
    }
}
