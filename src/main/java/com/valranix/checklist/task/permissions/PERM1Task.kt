/*
 * Reads the app manifest and fails the check when any android:required attribute value parses as
 * true, otherwise succeeds. Either way the result carries taskCode, the status just set, and the
 * description followed by one finding line.
 */
package com.valranix.checklist.task.permissions

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class PERM1Task : ChecklistTask() {

    override var taskCode: String = "PERM1"

    override var taskDescription: String = """android:required should set false in the manifest.
"""

    override var taskAction: () -> ChecklistTaskResult = {
        val rootNode = apkAnalyzerHelper.getManifest(project, apkPath)
        val features = xmlParser.findAttributesWithinNodes(
            rootNode, "android:required"
        ) ?: listOf()
        val isContainsRequiredTrueAttr = features.any { it.toBoolean() }
        val reportMessage =
            StringBuilder(taskDescription)
        if (isContainsRequiredTrueAttr) {
            // For values ["false", "true", "true"] the report ends "Found: [true, true]".
            val listOfUnexpectedFeatures = features.filter { it == "true" }
            status = ChecklistTaskStatus.FAIL
            reportMessage.append("Found: $listOfUnexpectedFeatures")
            ChecklistTaskResult(taskCode, status, reportMessage.toString())
        } else {
            status = ChecklistTaskStatus.SUCCESS
            reportMessage.append("android:required = true attribute not found.")
            ChecklistTaskResult(taskCode, status, reportMessage.toString())
        }
    }

}
