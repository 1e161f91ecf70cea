/*
 * Defines a manual checklist entry whose action returns a fixed INFO result tagged SEC6, with
 * advice on hiding native symbols plus a Gradle snippet.
 */
package com.valranix.checklist.task.security

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class SEC6 : ChecklistTask() {

    override var taskCode: String = "SEC6"

    /**
     * Each \n starts a new line, so the report shows the externalNativeBuild block as indented
     * multi-line Gradle code.
     */
    override var taskDescription: String = "Dynamic symbols can be stripped via the visibility compiler flag. " +
            "Adding this flag causes gcc to discard the function names while preserving the names of functions declared as JNIEXPORT." +
            "Make sure that the following has been added to build.gradle:" +
            "\nexternalNativeBuild {" +
            "\n    cmake {" +
            "\n        cppFlags \"-fvisibility=hidden\" " +
            "\n    }" +
            "\n}"

    /**
     * The builder only copies the description; status is written before the result reads it.
     */
    override var taskAction: () -> ChecklistTaskResult = {
        val reportMessageBuilder = StringBuilder(taskDescription)
        status = ChecklistTaskStatus.INFO

        ChecklistTaskResult(
            taskCode = taskCode,
            status = status,
            taskDescription = reportMessageBuilder.toString()
        )
    }

}
