/*
 * Compares the APK output size reported by apkAnalyzerHelper, divided by 1000 and shown in kb,
 * with the configured maxOutputSize, and reports both numbers. The outcome comes from
 * enumerateTaskStatus, given whether the size is within the limit.
 */
package com.valranix.checklist.task.apk

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus
import com.valranix.checklist.task.constants.ChecklistTaskType

abstract class APK2Task : ChecklistTask() {

    override var taskCode: String = "APK2"
    override var taskDescription: String = "Apk size should not exceed maximum size. "
    override var taskType: List<ChecklistTaskType> = mutableListOf(ChecklistTaskType.APPLICATION)
    override var taskAction: () -> ChecklistTaskResult = {
        val apkSize = apkAnalyzerHelper.getOutputSize(project, apkPath)/1000
        // A configured maximum of 0 falls back to the default limit in kb
        val maxSize = if (checklistPluginExtension.maxOutputSize == 0) 15000 else checklistPluginExtension.maxOutputSize
        status = ChecklistTaskStatus.enumerateTaskStatus(apkSize <= maxSize)
        val reportMessage = "$taskDescription\n Apk Size: $apkSize kb " +
                "\nAllowed maximum size: $maxSize kb"
        ChecklistTaskResult(taskCode, status, reportMessage)
    }

}
