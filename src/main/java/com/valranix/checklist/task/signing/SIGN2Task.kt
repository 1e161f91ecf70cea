/*
 * Checks that a release APK does not carry its own keystore. It lists the APK's files through
 * apkAnalyzerHelper, reads the storeFile of the release build type's signing config, and compares
 * that file's name against the list. The lambda sets the inherited status and returns the
 * description plus any failure reason.
 */
package com.valranix.checklist.task.signing

import com.android.build.api.dsl.ApplicationBuildType
import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import com.valranix.checklist.util.plugin.android.AndroidBuildType

/**
 * Keystore files should not be packaged with the APK.
 */
abstract class SIGN2Task : ChecklistTask() {
    override var taskCode = "SIGN2"
    override var taskDescription: String = "APK should not contain release keystore files.\n"
    override var taskAction: () -> ChecklistTaskResult = {
        val apkFileList = apkAnalyzerHelper.getFiles(project, apkPath)
        val buildType = (buildTypeProvider.getBuildType(project, AndroidBuildType.RELEASE) as? ApplicationBuildType)
        val signingConfig = buildType?.signingConfig
        val storeFile = signingConfig?.storeFile
        val reportMessageBuilder = StringBuilder(taskDescription)
        status = when {
            // A missing release build type, one that is not an ApplicationBuildType, or a config
            // without a storeFile all end here, so the check fails before the file list is used.
            storeFile == null -> {
                reportMessageBuilder.append("Release SigningConfig is missing")
                ChecklistTaskStatus.FAIL
            }
            // Only the keystore's file name, not its path, is looked up in the APK's file list.
            apkFileList.contains(storeFile.name) -> {
                reportMessageBuilder.append("APK contains file named identical to storeFile: ${storeFile.name}")
                ChecklistTaskStatus.FAIL
            }
            else -> ChecklistTaskStatus.SUCCESS
        }

        ChecklistTaskResult(taskCode, status, reportMessageBuilder.toString())
    }
}
