/*
 * Evaluates the sample app or a library project in a temporary folder and runs check tasks through
 * runCheck. It covers task registration for both variants, build-config checks via build scripts
 * rewritten in subfolders, and the file- and git-based checks. It also covers the SKIP,
 * FAIL-on-exception and INFO paths, and runs the report task end to end. Git runs as real
 * processes inside the test folder.
 */
package com.valranix.checklist

import com.valranix.checklist.example.executeTask
import com.valranix.checklist.task.constants.ChecklistTaskStatus.FAIL
import com.valranix.checklist.task.constants.ChecklistTaskStatus.INFO
import com.valranix.checklist.task.constants.ChecklistTaskStatus.SKIP
import com.valranix.checklist.task.constants.ChecklistTaskStatus.SUCCESS
import java.io.File
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ChecklistPluginTest {

    /**
     * A new empty folder per test, which the git tests also use as their repository root.
     */
    @TempDir
    lateinit var dir: File

    /** Applied under the id that SEC11 looks for. */
    class SecretsVaultPlugin : Plugin<Project> {
        override fun apply(project: Project) = Unit
    }

    /**
     * The identity is passed with -c so commits work where no git user is configured. Any non-zero
     * exit fails the test at once, and inheritIO shows git's output in the test log.
     */
    private fun git(vararg argument: String) =
        assertEquals(0, ProcessBuilder("git", "-c", "user.name=Test", "-c", "user.email=test@example.com", *argument)
            .directory(dir).inheritIO().start().waitFor())

    @Test
    fun `registers every check and the report task for each variant`() {
        val names = evaluateSample(dir).tasks.names
        // 28 codes: A1, APK1–5, B11, PERM1, PRG1–6, SEC1–11 and SIGN2–4.
        val codes = listOf("A1", "APK1", "APK2", "APK3", "APK4", "APK5", "B11", "PERM1") +
                (1..6).map { "PRG$it" } + (1..11).map { "SEC$it" } + (2..4).map { "SIGN$it" }
        // Both the debug and release variants must get every check plus the Report task.
        listOf("Debug", "Release").forEach { variant ->
            (codes + "Report").forEach { assertTrue("checklist$variant$it" in names, "checklist$variant$it is missing") }
        }
    }

    @Test
    fun `PRG2 needs minifyEnabled and shrinkResources`() {
        assertEquals(SUCCESS, evaluateSample(dir).runCheck("checklistReleasePRG2").status)
        // Worked case: minify stays true and shrinkResources becomes false, and the description
        // ends with both values.
        val result = evaluateSample(File(dir, "shrinkOff")) { it.replace("shrinkResources true", "shrinkResources false") }
            .runCheck("checklistReleasePRG2")
        assertEquals(FAIL, result.status)
        assertTrue(result.taskDescription.endsWith("MinifyEnabled:true\nShrinkResources: false"))
    }

    @Test
    fun `PRG3 needs proguardFiles`() {
        assertEquals(SUCCESS, evaluateSample(dir).runCheck("checklistReleasePRG3").status)
        // Removing the proguardFiles line leaves the release build type with no rule files, so
        // PRG3 fails.
        val project = evaluateSample(File(dir, "none")) { it.replace("proguardFiles 'proguard-rules.pro'", "") }
        assertEquals(FAIL, project.runCheck("checklistReleasePRG3").status)
    }

    @Test
    fun `PRG4 and PRG6 look for mapping txt and usage txt in the variant's mapping folder`() {
        val project = evaluateSample(dir)
        // No mapping folder exists yet, so both checks fail on the first run.
        assertEquals(FAIL, project.runCheck("checklistReleasePRG4").status)
        assertEquals(FAIL, project.runCheck("checklistReleasePRG6").status)
        // The files are created after evaluation, and the same tasks then pass, so the checks look
        // for these files only when they run.
        File(dir, "build/outputs/mapping/release").apply { mkdirs() }.run {
            File(this, "mapping.txt").writeText("a -> b:")
            File(this, "usage.txt").writeText("c")
        }
        assertEquals(SUCCESS, project.runCheck("checklistReleasePRG4").status)
        val usage = project.runCheck("checklistReleasePRG6")
        // A usage.txt that is present gives INFO with the file's path, not SUCCESS.
        assertEquals(INFO, usage.status)
        assertTrue(usage.taskDescription.endsWith("usage.txt file found: ${File(dir, "build/outputs/mapping/release/usage.txt")}"))
    }

    @Test
    fun `SIGN3 needs every value of the release signing config`() {
        assertEquals(SUCCESS, evaluateSample(dir).runCheck("checklistReleaseSIGN3").status)
        // An empty keyPassword alone makes SIGN3 fail. The description reports each value's
        // emptiness, e.g. KeyAlias false and KeyPassword true.
        val result = evaluateSample(File(dir, "empty")) { it.replace("keyPassword 'sample-pass'", "keyPassword ''") }
            .runCheck("checklistReleaseSIGN3")
        assertEquals(FAIL, result.status)
        assertTrue(result.taskDescription.endsWith("KeyAlias is empty: false\nKeyPassword is empty: true"))
    }

    @Test
    fun `SEC11 looks for the secrets vault plugin`() {
        assertEquals(FAIL, evaluateSample(dir).runCheck("checklistReleaseSEC11").status)
        // The lambda appends an apply line for the vault plugin's id to the end of the build
        // script.
        val project = evaluateSample(File(dir, "vault")) { "$it\napply plugin: 'com.valranix.secretsvaultplugin'\n" }
        assertEquals(SUCCESS, project.runCheck("checklistReleaseSEC11").status)
    }

    @Test
    fun `B11 reports the tag on HEAD of a library project`() {
        // The library is evaluated before the repository exists, so B11 reads git only when it
        // runs.
        val project = evaluateLibrary(dir)
        git("init", "-q")
        git("add", "build.gradle")
        git("commit", "-q", "-m", "Library")
        // An annotated tag on the only commit puts v1.0 on HEAD, which B11 then reports.
        git("tag", "-a", "v1.0", "-m", "Release 1.0")
        val result = project.runCheck("checklistReleaseB11")
        assertEquals(SUCCESS, result.status)
        assertTrue(result.taskDescription.endsWith("Branch HEAD tag: v1.0"))
    }

    @Test
    fun `a check that throws ends as FAIL with the exception's message`() {
        // With no git init, the git command errors, and B11 reports its own description followed
        // by the exception's message.
        val result = evaluateLibrary(dir).runCheck("checklistReleaseB11")
        assertEquals(FAIL, result.status)
        assertEquals("Verify that release and alpha tags are on same commit Not a git repository.", result.taskDescription)
    }

    @Test
    fun `a check of the other project type is skipped`() {
        // APK2's types leave out LIBRARY, so on a library it ends as SKIP. APK1, which does run
        // there, fails instead.
        assertEquals(SKIP, evaluateLibrary(dir).runCheck("checklistReleaseAPK2").status)
    }

    @Test
    fun `a manual check reports INFO with its description`() {
        // A manual check returns its description unchanged with INFO; the <debug-overrides> text
        // in it is why the HTML writer escapes descriptions.
        val result = evaluateSample(dir).runCheck("checklistReleaseSEC10")
        assertEquals(INFO, result.status)
        assertEquals("Ensure <debug-overrides> does not included in the prod network_security_config.xml", result.taskDescription)
    }

    @Test
    fun `the report task writes the results of every check`() {
        val project = evaluateSample(dir)
        val report = project.tasks.getByName("checklistDebugReport")
        // executeTask runs only a task's own actions, so the check tasks the report depends on
        // through resultsFiles are run first by hand.
        report.taskDependencies.getDependencies(report).forEach(::executeTask)
        executeTask(report)
        val reports = File(dir, "build/reports/checklist/debug")
        assertTrue(File(reports, "checklist-report.html").isFile && File(reports, "checklist-report.xml").isFile)
        val csv = File(reports, "checklist-report.csv").readLines()
        // The CSV uses " | " separators. For the app it has 28 tasks, B11 and PRG5 skipped, and A1
        // reporting INFO.
        listOf("PROJECTNAME | ${dir.name}", "VERSION | 1.0", "Total Task Count | 28", "Skipped Tasks | B11, PRG5", "A1 | INFO | ")
            .forEach { line -> assertTrue(csv.any { it.startsWith(line) }, "$line is missing") }
    }
}
