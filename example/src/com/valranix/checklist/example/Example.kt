package com.valranix.checklist.example

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.report.ChecklistFinalTask
import java.io.File
import java.nio.file.Files
import java.util.Properties
import java.util.zip.ZipFile
import kotlinx.serialization.json.Json
import org.gradle.api.Project
import org.gradle.api.Task
import org.gradle.api.internal.project.ProjectInternal
import org.gradle.testfixtures.ProjectBuilder
import org.gradle.util.GradleVersion
import kotlin.system.exitProcess

/**
 * Does Gradle's part for the checklist plugin where no Gradle program runs: evaluates an Android
 * project's build.gradle in Gradle's ProjectBuilder with the real AGP, runs a variant's checks,
 * then its report task.
 * Arguments: the Android project folder, the variant (release).
 */
fun main(args: Array<String>) {
    val project = evaluateProject(File(args[0]))
    val variantName = args[1].replaceFirstChar { it.uppercase() }
    project.tasks.withType(ChecklistTask::class.java)
        .filter { it.name.removeSuffix(it.taskCode) == "checklist$variantName" }
        .forEach { task ->
            executeTask(task)
            val result = Json.decodeFromString<ChecklistTaskResult>(task.resultFile.get().asFile.readText())
            println("${result.taskCode} ${result.status}: ${result.taskDescription.trim()}\n")
        }
    val reportTask = project.tasks.getByName("checklist${variantName}Report") as ChecklistFinalTask
    executeTask(reportTask)
    println("Reports are in ${reportTask.reportDirectory.get().asFile}")
    // Gradle's own worker threads would keep the JVM running.
    exitProcess(0)
}

fun evaluateProject(projectDir: File): Project {
    exposeGradleModules()
    val project = ProjectBuilder.builder().withProjectDir(projectDir).withName(projectDir.name).build()
    project.apply(mapOf("from" to "build.gradle"))
    (project as ProjectInternal).evaluate()
    return project
}

/**
 * Runs the task's actions as Gradle would, once the folders of its outputs are there.
 */
fun executeTask(task: Task) {
    task.outputs.files.forEach { it.parentFile.mkdirs() }
    task.actions.forEach { it.execute(task) }
}

/**
 * Gradle looks for its modules' jars by name on java.class.path. Here all of them are inside the
 * one gradle-api jar, so a link under each name points at that jar.
 */
private fun exposeGradleModules() {
    val classPath = System.getProperty("java.class.path")
    if (classPath.contains(LINKS_PREFIX)) return
    val gradleJar = File(ProjectBuilder::class.java.protectionDomain.codeSource.location.toURI())
    val jarNames = ZipFile(gradleJar).use { zip ->
        zip.entries().toList().mapNotNull { MODULE_ENTRY.matchEntire(it.name) }.flatMap { module ->
            val properties = Properties().apply { load(zip.getInputStream(zip.getEntry(module.value))) }
            properties.getProperty("runtime").orEmpty().split(",").filter { it.isNotBlank() } +
                    "${module.groupValues[1]}-${GradleVersion.current().version}.jar"
        }.toSet()
    }
    val links = Files.createTempDirectory(LINKS_PREFIX)
    val linkPaths = jarNames.map { Files.createSymbolicLink(links.resolve(it), gradleJar.toPath()) }
    System.setProperty("java.class.path", (listOf(classPath) + linkPaths).joinToString(File.pathSeparator))
}

private const val LINKS_PREFIX = "gradle-module-links"
private val MODULE_ENTRY = Regex("(gradle-.+)-classpath\\.properties")
