package com.valranix.checklist.task.report.writer

import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.util.project.ProjectInfo
import java.io.File

/**
 * Collects the sections of one report format, then writes them to a file.
 */
interface ChecklistReportWriter {

    fun insertGeneralFileInfo(projectInfo: ProjectInfo)

    fun insertOverallInfo(
        failedTasks: List<String>,
        skippedTasks: List<String>,
        allTasks: List<String>
    )

    fun insertTask(taskResult: ChecklistTaskResult)

    fun writeReport(file: File)
}
