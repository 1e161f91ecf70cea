package com.valranix.checklist.task

import com.android.build.api.variant.BuiltArtifactsLoader
import com.valranix.checklist.ChecklistPluginExtension
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import com.valranix.checklist.task.constants.ChecklistTaskType
import com.valranix.checklist.util.command.AaptHelper
import com.valranix.checklist.util.command.ApkAnalyzerHelper
import com.valranix.checklist.util.command.GitHelper
import com.valranix.checklist.util.command.KeytoolHelper
import com.valranix.checklist.util.file.DetektHelper
import com.valranix.checklist.util.file.XmlParser
import com.valranix.checklist.util.plugin.android.IBuildTypeProvider
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.gradle.api.DefaultTask
import org.gradle.api.GradleException
import org.gradle.api.file.DirectoryProperty
import org.gradle.api.file.RegularFileProperty
import org.gradle.api.provider.Property
import org.gradle.api.tasks.InputDirectory
import org.gradle.api.tasks.Internal
import org.gradle.api.tasks.Optional
import org.gradle.api.tasks.OutputFile
import org.gradle.api.tasks.TaskAction
import javax.inject.Inject

/**
 * Checklist task.
 * Calls apkDirectory where it's a android variant output product apk file. Then writes
 * task result to result file
 * @property taskType Project type to be used in runner. Application or Library
 * @property taskCode Specific task code
 * @property resultFile Task output file. This will be used for result collection and report
 * generating.
 * @property apkDirectory Apk file's directory
 * @property taskAction Command will be executed while task. Output status, description will be
 * setted from this command
 */
abstract class ChecklistTask private constructor(provider: ChecklistTaskDependencyProvider) : DefaultTask() {

    @get:Optional
    @get:InputDirectory
    abstract val apkDirectory: DirectoryProperty

    @get:OutputFile
    abstract val resultFile: RegularFileProperty

    @Internal
    open var taskCode = "DefaultTaskCode"

    @Internal
    open var taskDescription = "You probably forgot to override task fields!"

    @Internal
    open var taskType: List<ChecklistTaskType> = mutableListOf(ChecklistTaskType.APPLICATION, ChecklistTaskType.LIBRARY)

    /**
     * The lambda reads taskCode, status and taskDescription when it is invoked, not when it is
     * created, so later overrides are picked up.
     */
    @Internal
    open var taskAction: () -> ChecklistTaskResult = {
        ChecklistTaskResult(
            taskCode, status, taskDescription
        )
    }

    @get:Internal
    abstract val builtArtifactsLoader : Property<BuiltArtifactsLoader>

    /**
     * Loading is lazy, so the APK is read only when a check first uses apkPath during execution.
     * An unset apkDirectory throws at that point.
     */
    @get:Internal
    protected val apkPath by lazy {
        (builtArtifactsLoader.get().load(apkDirectory.get())
            ?: throw GradleException("Cannot load APKs")).let {
            // Exactly one APK is required. Zero or several outputs, such as split APKs, end the
            // check with an error.
            if (it.elements.size != 1) throw GradleException("Expected one APK !")
            it.elements.single().outputFile
        }
    }

    /**
     * Starts as FAIL, so the default taskAction reports FAIL unless a subclass sets the status
     * first.
     */
    @Internal
    protected var status: ChecklistTaskStatus = ChecklistTaskStatus.FAIL

    /**
     * Extension class to retrieve user configured checklist properties
     */
    @Internal
    val checklistPluginExtension = this.project.extensions.getByType(ChecklistPluginExtension::class.java)

    @Internal
    protected val apkAnalyzerHelper: ApkAnalyzerHelper = provider.apkAnalyzerHelper

    @Internal
    protected val aaptHelper: AaptHelper = provider.aaptHelper

    @Internal
    protected val gitHelper: GitHelper = provider.gitHelper

    @Internal
    protected val xmlParser: XmlParser = provider.xmlParser

    @Internal
    protected val buildTypeProvider: IBuildTypeProvider = provider.buildTypeProvider

    @Internal
    protected val keytoolHelper: KeytoolHelper = provider.keytoolHelper

    @Suppress("unused")
    @Internal
    protected val detektHelper: DetektHelper = provider.detektHelper

    /**
     * Constructor used by Gradle; supplies the default dependency provider.
     */
    @Inject
    constructor(

    ) : this(ChecklistTaskDependencyProviderImpl())

    @TaskAction
    fun run() {
        // A skipped task still writes a SKIP result, but its action never runs.
        val result = if (status == ChecklistTaskStatus.SKIP) ChecklistTaskResult(
            taskCode, status, taskDescription
        )
        else {
            runWithAssurance(taskAction)
        }

        // Replaces any earlier content of the result file.
        resultFile.get().asFile.writeText(Json.encodeToString(result))
    }

    fun skipTask() {
        status = ChecklistTaskStatus.SKIP
    }

    private fun runWithAssurance(command: () -> ChecklistTaskResult): ChecklistTaskResult {
        return try {
            command()
        } catch (exception : Exception) {
            // Any exception becomes a FAIL result instead of failing the build, so the result file
            // is still written. A null message leaves only a trailing space after the description.
            ChecklistTaskResult(taskCode, ChecklistTaskStatus.FAIL, "$taskDescription ${exception.message.orEmpty()}")
        }
    }
}
