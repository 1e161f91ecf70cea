/*
 * Each test evaluates a sample Android project in a temporary folder, runs one check task through
 * runCheck, and asserts the decoded result's status and the end of its description. Where a clean
 * contrast is needed, the same project runs the same task again after no-findings.apk is copied
 * over the release APK. Checks driven by settings instead evaluate a second sample in a subfolder,
 * with the lambda rewriting the build script text.
 */
package com.valranix.checklist

import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import com.valranix.checklist.task.constants.ChecklistTaskStatus.FAIL
import com.valranix.checklist.task.constants.ChecklistTaskStatus.INFO
import com.valranix.checklist.task.constants.ChecklistTaskStatus.SUCCESS
import java.io.File
import java.nio.file.FileSystems
import java.nio.file.Files
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/**
 * The checks that read the APK, on the sample's APK and on one without its findings (a vector
 * drawable only, no Log or WebView calls, android:required="false").
 */
class ApkChecksTest {

    /**
     * JUnit injects a new empty folder for each test, so samples never share build outputs.
     */
    @TempDir
    lateinit var dir: File

    /**
     * This is a getter rather than a stored value, because dir is only set after construction. It
     * points at the release APK path that the checks read.
     */
    private val apk get() = File(dir, "build/outputs/apk/release/app-release.apk")

    /**
     * Matching on the end of the description ignores whatever lead-in text a check puts before its
     * finding.
     */
    private fun assertResult(result: ChecklistTaskResult, status: ChecklistTaskStatus, ending: String) {
        // The description is passed as the failure message, so a wrong status shows what the check
        // actually reported.
        assertEquals(status, result.status, result.taskDescription)
        assertTrue(result.taskDescription.endsWith(ending), result.taskDescription)
    }

    /** Runs the check on the sample's APK, then on the one without findings. */
    private fun runOnBothApks(taskName: String): Pair<ChecklistTaskResult, ChecklistTaskResult> {
        // The project is evaluated only once, so both runs use identical task configuration and
        // only the APK on disk differs.
        val project = evaluateSample(dir)
        val sampleResult = project.runCheck(taskName)
        // overwrite is required because the sample's own APK already sits at this path.
        File(javaClass.getResource("/no-findings.apk")!!.toURI()).copyTo(apk, overwrite = true)
        return sampleResult to project.runCheck(taskName)
    }

    @Test
    fun `APK1 compares the APK's name with expectedApkName`() {
        assertEquals(SUCCESS, evaluateSample(dir).runCheck("checklistReleaseAPK1").status)
        // A subfolder gives this second sample its own project directory, and the replace swaps
        // the expected name in its build script.
        val result = evaluateSample(File(dir, "other")) { it.replace("'app-release.apk'", "'shop.apk'") }
            .runCheck("checklistReleaseAPK1")
        // Worked case: the expected name is shop.apk but the built file is app-release.apk, so the
        // check fails and names both.
        assertResult(result, FAIL, "expected format: shop.apk. Found apk name: app-release.apk")
    }

    @Test
    fun `APK2 compares the APK's size with maxOutputSize`() {
        // The sample APK is 5 kb against the script's 15000 kb limit. Lowering the limit to 4
        // makes the same 5 kb fail.
        assertResult(evaluateSample(dir).runCheck("checklistReleaseAPK2"), SUCCESS, "Apk Size: 5 kb \nAllowed maximum size: 15000 kb")
        val result = evaluateSample(File(dir, "small")) { it.replace("maxOutputSize = 15000", "maxOutputSize = 4") }
            .runCheck("checklistReleaseAPK2")
        assertResult(result, FAIL, "Apk Size: 5 kb \nAllowed maximum size: 4 kb")
    }

    @Test
    fun `APK4 lists bitmap drawables`() {
        val (sample, clean) = runOnBothApks("checklistReleaseAPK4")
        // logo.png matches the bitmap pattern for res/drawable folders and is listed. The clean
        // APK holds only a vector drawable, whose extension is not in that pattern.
        assertResult(sample, INFO, "vector drawables: res/drawable/logo.png\nConsider converting these to vector drawables if possible.")
        assertResult(clean, SUCCESS, "All drawables are using vector format.")
    }

    @Test
    fun `APK5 lists WebView classes`() {
        val (sample, clean) = runOnBothApks("checklistReleaseAPK5")
        assertResult(sample, INFO, "Found WebView classes:\nandroid.webkit.WebView\n")
        assertResult(clean, SUCCESS, "No WebView usage found.")
    }

    @Test
    fun `PERM1 fails on android required true in the manifest`() {
        val (sample, clean) = runOnBothApks("checklistReleasePERM1")
        // The sample manifest has android:required="true", and the finding shows the collected
        // values as a one-element list.
        assertResult(sample, FAIL, "Found: [true]")
        assertResult(clean, SUCCESS, "android:required = true attribute not found.")
    }

    @Test
    fun `PRG1 fails on logging classes`() {
        val (sample, clean) = runOnBothApks("checklistReleasePRG1")
        assertResult(sample, FAIL, "Found logging classes: android.util.Log")
        assertResult(clean, SUCCESS, "Update logging class list.\n")
    }

    @Test
    fun `SIGN2 fails on a file named as the release storeFile`() {
        val project = evaluateSample(dir)
        // The same project is used for both runs, so only the APK's contents change between them.
        assertEquals(SUCCESS, project.runCheck("checklistReleaseSIGN2").status)
        // Opens the APK as a zip file system and adds release.jks, named like the release
        // storeFile. Closing the file system writes the new entry back into the APK.
        FileSystems.newFileSystem(apk.toPath()).use { Files.write(it.getPath("release.jks"), byteArrayOf(1)) }
        assertResult(project.runCheck("checklistReleaseSIGN2"), FAIL, "APK contains file named identical to storeFile: release.jks")
    }

    @Test
    fun `SIGN4 reports the APK's signer`() {
        val result = evaluateSample(dir).runCheck("checklistReleaseSIGN4")
        assertEquals(SUCCESS, result.status)
        // Looks for the owner line of the sample's release certificate in the printed signer
        // information.
        assertTrue(result.taskDescription.contains("Owner: CN=Sample Release, O=Example, C=US"), result.taskDescription)
    }

    @Test
    fun `an APK check of a library project, which has no APK, fails with a message`() {
        // Library variants never get apkDirectory. Reading it throws, and the check reports that
        // exception's text as a FAIL.
        val result = evaluateLibrary(dir).runCheck("checklistReleaseAPK1")
        assertEquals(FAIL, result.status)
        assertTrue(result.taskDescription.contains("property 'apkDirectory' because it has no value"), result.taskDescription)
    }
}
