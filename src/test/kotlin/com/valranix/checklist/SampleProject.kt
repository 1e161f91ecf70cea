package com.valranix.checklist

import com.valranix.checklist.example.evaluateProject
import com.valranix.checklist.example.executeTask
import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import java.io.File
import kotlinx.serialization.json.Json
import org.gradle.api.Project

private val SAMPLE = File("example/sample")

/**
 * Copies the example's sample Android project into dir, changes its build.gradle with edit and
 * evaluates it as the example does.
 */
fun evaluateSample(dir: File, edit: (String) -> String = { it }): Project {
    listOf("build.gradle", "release.jks", "build/outputs").forEach { File(SAMPLE, it).copyRecursively(File(dir, it)) }
    File(dir, "build.gradle").run { writeText(edit(readText())) }
    return evaluateProject(dir)
}

/**
 * Evaluates a library project in dir, which has no APK.
 */
fun evaluateLibrary(dir: File): Project {
    File(dir, "build.gradle").writeText(
        """
            apply plugin: 'com.android.library'
            apply plugin: 'com.valranix.checklistplugin'
            android { namespace 'com.example.lib'; compileSdk 34 }
        """.trimIndent()
    )
    return evaluateProject(dir)
}

fun Project.runCheck(taskName: String): ChecklistTaskResult {
    val task = tasks.getByName(taskName) as ChecklistTask
    executeTask(task)
    return Json.decodeFromString(task.resultFile.get().asFile.readText())
}
