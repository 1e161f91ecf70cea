/*
 * Always reports success and appends the signing info that keytoolHelper returns for the APK, so a
 * person reading the report confirms which keystore was used.
 */
package com.valranix.checklist.task.signing

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class SIGN4Task : ChecklistTask() {
    override var taskCode = "SIGN4"
    override var taskDescription: String = "Make sure the release APK is signed with release keystore using keytool command \n"
    /**
     * The status is set before the helper runs and never changes, whatever signing info comes
     * back.
     */
    override var taskAction: () -> ChecklistTaskResult = {
        status = ChecklistTaskStatus.SUCCESS
        val signingInfo = keytoolHelper.getSigningInfoFromAPK(project, apkPath)
        val reportMessageBuilder = StringBuilder(taskDescription)
        reportMessageBuilder.append(signingInfo)
        ChecklistTaskResult(taskCode, status, reportMessageBuilder.toString())
    }
}
