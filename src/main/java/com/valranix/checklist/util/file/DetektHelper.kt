/*
 * Reads the detekt XML report from the project's build/reports/detekt directory and returns its
 * whole text.
 */
package com.valranix.checklist.util.file

import java.io.File
import java.io.FileNotFoundException
import org.gradle.api.Project

class DetektHelper(
    private val fileHelper: ChecklistFileHelper
) {

    fun getDetektReport(
        project: Project
    ): String {
        val detektFilePath =
            "${project.projectDir}/build/reports/detekt/detekt.xml"
        // The existence check comes first, so a missing report raises FileNotFoundException naming
        // the expected path.
        if (fileHelper.doesFileExist(detektFilePath).not())
            throw FileNotFoundException("Detekt report file not found at $detektFilePath")

        val file = File(detektFilePath)
        return file.readText()
    }
}
