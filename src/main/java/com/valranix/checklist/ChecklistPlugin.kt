/*
 * Wires the checklist checks into an Android build. Applying the plugin creates the checklist
 * extension, and once an application or library Android plugin is applied, each variant gets one
 * task per class in CHECKS plus a report task. Every check is configured lazily with the variant's
 * APK folder (application variants only), a built-artifacts loader and its own JSON result file.
 * Checks whose task types exclude the project's type are marked skipped. The report task takes
 * providers of all those result files, which is how it reaches every check's output for that
 * variant.
 */
package com.valranix.checklist

import com.android.build.api.artifact.SingleArtifact
import com.android.build.api.variant.AndroidComponentsExtension
import com.android.build.api.variant.ApplicationVariant
import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.analytics.A1Task
import com.valranix.checklist.task.apk.APK1Task
import com.valranix.checklist.task.apk.APK2Task
import com.valranix.checklist.task.apk.APK3Task
import com.valranix.checklist.task.apk.APK4Task
import com.valranix.checklist.task.apk.APK5Task
import com.valranix.checklist.task.build.B11Task
import com.valranix.checklist.task.constants.ChecklistTaskType
import com.valranix.checklist.task.permissions.PERM1Task
import com.valranix.checklist.task.proguard.PRG1Task
import com.valranix.checklist.task.proguard.PRG2Task
import com.valranix.checklist.task.proguard.PRG3Task
import com.valranix.checklist.task.proguard.PRG4Task
import com.valranix.checklist.task.proguard.PRG5Task
import com.valranix.checklist.task.proguard.PRG6Task
import com.valranix.checklist.task.report.ChecklistFinalTask
import com.valranix.checklist.task.security.SEC1
import com.valranix.checklist.task.security.SEC10
import com.valranix.checklist.task.security.SEC11
import com.valranix.checklist.task.security.SEC2
import com.valranix.checklist.task.security.SEC3
import com.valranix.checklist.task.security.SEC4
import com.valranix.checklist.task.security.SEC5
import com.valranix.checklist.task.security.SEC6
import com.valranix.checklist.task.security.SEC7
import com.valranix.checklist.task.security.SEC8
import com.valranix.checklist.task.security.SEC9
import com.valranix.checklist.task.signing.SIGN2Task
import com.valranix.checklist.task.signing.SIGN3Task
import com.valranix.checklist.task.signing.SIGN4Task
import com.valranix.checklist.util.file.ChecklistFileHelper
import org.gradle.api.Plugin
import org.gradle.api.Project

/**
 * Plugin id com.valranix.checklistplugin. For each Android variant it registers a task per check,
 * checklist<Variant><TaskCode>, and the report task checklist<Variant>Report.
 */
class ChecklistPlugin : Plugin<Project> {

    override fun apply(project: Project) {
        // Created before any variant exists, so a build script's checklist { } block can set
        // expectedApkName and maxOutputSize before the checks read them.
        project.extensions.create("checklist", ChecklistPluginExtension::class.java)
        // withId runs the action at once if the plugin is already applied, or later when it is. A
        // project with neither Android plugin gets no checklist tasks at all.
        project.plugins.withId("com.android.application") { registerTasks(project, ChecklistTaskType.APPLICATION) }
        // The type passed here is what each check's taskType is compared against to decide whether
        // it skips.
        project.plugins.withId("com.android.library") { registerTasks(project, ChecklistTaskType.LIBRARY) }
    }

    /**
     * Called at most once per Android plugin id, and its onVariants callback repeats the whole
     * registration for every variant, such as debug and release.
     */
    private fun registerTasks(project: Project, projectType: ChecklistTaskType) {
        // variant.name stays lowercase in file paths, while task names use the capitalised form,
        // e.g. release becomes Release.
        project.extensions.getByType(AndroidComponentsExtension::class.java).onVariants { variant ->
            val variantName = variant.name.replaceFirstChar { it.uppercase() }
            // The task code is the simple class name minus a trailing Task. APK1Task gives APK1
            // and checklistReleaseAPK1, while SEC1 has no suffix, so it stays SEC1 and gives
            // checklistReleaseSEC1.
            val checks = CHECKS.map { taskClass ->
                val taskCode = taskClass.simpleName.removeSuffix("Task")
                // register is lazy: this block runs only when the task is realised, not for every
                // variant up front.
                project.tasks.register("checklist$variantName$taskCode", taskClass) { task ->
                    if (variant is ApplicationVariant) task.apkDirectory.set(variant.artifacts.get(SingleArtifact.APK))
                    // Only application variants produce an APK artifact. On a library,
                    // apkDirectory stays unset, so an APK check that does not skip fails when it
                    // reads the property.
                    task.builtArtifactsLoader.set(variant.artifacts.getBuiltArtifactsLoader())
                    // One result file per check and variant, e.g.
                    // build/checklist/release/APK1.json; Example's main reads these files back as
                    // ChecklistTaskResult.
                    task.resultFile.set(project.layout.buildDirectory.file("checklist/${variant.name}/$taskCode.json"))
                    // A check whose taskType does not include this project's type is marked with
                    // skipTask, and its result then comes out as SKIP.
                    if (projectType !in task.taskType) task.skipTask()
                }
            }
            // Registered after the checks of the same variant, so the checks list below is
            // complete when this block runs.
            project.tasks.register("checklist${variantName}Report", ChecklistFinalTask::class.java) { task ->
                checks.forEach { check -> task.resultsFiles.add(check.flatMap { it.resultFile }) }
                // Each variant gets its own folder, e.g. build/reports/checklist/debug, where the
                // html, xml and csv reports are written.
                task.reportDirectory.set(project.layout.buildDirectory.dir("reports/checklist/${variant.name}"))
                task.fileHelperProvider.set(ChecklistFileHelper())
            }
        }
    }

    /**
     * The order of CHECKS is the order of registration and the order in which the report receives
     * result files.
     */
    private companion object {
        /**
         * Holds 28 checks (A1, APK1–5, B11, PERM1, PRG1–6, SEC1–11, SIGN2–4), which matches the
         * report's total task count of 28.
         */
        val CHECKS: List<Class<out ChecklistTask>> = listOf(
            A1Task::class.java, APK1Task::class.java, APK2Task::class.java, APK3Task::class.java,
            APK4Task::class.java, APK5Task::class.java, B11Task::class.java, PERM1Task::class.java,
            PRG1Task::class.java, PRG2Task::class.java, PRG3Task::class.java, PRG4Task::class.java,
            PRG5Task::class.java, PRG6Task::class.java, SEC1::class.java, SEC2::class.java,
            SEC3::class.java, SEC4::class.java, SEC5::class.java, SEC6::class.java, SEC7::class.java,
            SEC8::class.java, SEC9::class.java, SEC10::class.java, SEC11::class.java,
            SIGN2Task::class.java, SIGN3Task::class.java, SIGN4Task::class.java,
        )
    }
}
