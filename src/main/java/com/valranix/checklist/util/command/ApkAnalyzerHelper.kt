package com.valranix.checklist.util.command

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.gradle.api.Project
import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * Reads an APK through the Android SDK's apkanalyzer, found on PATH.
 */
class ApkAnalyzerHelper(
    private val commandExecutor: CommandExecutor
) {

    /**
     * The APK's size in bytes.
     */
    fun getOutputSize(project: Project, apkPath: String): Long =
        executeApkAnalyzer(project, "apk", "file-size", apkPath).trim().toLong()

    /**
     * Names of the files in the APK, without their folders.
     */
    fun getFiles(project: Project, apkPath: String): List<String> =
        listFiles(project, apkPath).map { it.substringAfterLast('/') }

    /**
     * Paths of the bitmap images among the APK's drawables.
     */
    fun getNonVectorDrawables(project: Project, apkPath: String): List<String> =
        listFiles(project, apkPath).filter { BITMAP_DRAWABLE.matches(it) }

    /**
     * The listing of the classes that the APK's dex code defines and references.
     */
    fun getClasses(project: Project, apkPath: String): String =
        executeApkAnalyzer(project, "dex", "packages", apkPath)

    /**
     * The root element of the APK's AndroidManifest.xml.
     */
    fun getManifest(project: Project, apkPath: String): Element {
        val manifest = executeApkAnalyzer(project, "manifest", "print", apkPath)
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(InputSource(StringReader(manifest))).documentElement
    }

    // Folders end with "/" and are left out.
    private fun listFiles(project: Project, apkPath: String): List<String> =
        executeApkAnalyzer(project, "files", "list", apkPath).lines()
            .filter { it.isNotBlank() && !it.endsWith("/") }

    private fun executeApkAnalyzer(project: Project, vararg argument: String): String =
        commandExecutor.executeCommand(project, APK_ANALYZER, *argument)

    private companion object {
        const val APK_ANALYZER = "apkanalyzer"
        val BITMAP_DRAWABLE = Regex(""".*res/drawable[^/]*/[^/]+\.(png|jpe?g|gif|webp)""")
    }
}
