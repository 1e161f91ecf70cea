/*
 * Defines SEC11, which checks whether the Gradle project applies the plugin with the id
 * com.valranix.secretsvaultplugin. Status is derived from that single boolean, and the matching
 * found or not-found sentence is added after the description.
 */
package com.valranix.checklist.task.security

import com.valranix.checklist.task.ChecklistTask
import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.task.constants.ChecklistTaskStatus

abstract class SEC11 : ChecklistTask() {
    override var taskCode: String = "SEC11"
    /**
     * The trailing newline puts the appended outcome sentence on its own line of the message.
     */
    override var taskDescription: String =
        "Make sure that API keys and the secrets are not easily accessible from the apk. Check Secret Vault Plugin applied.\n"
    override var taskAction: () -> ChecklistTaskResult = {
        val isSecretsVaultPluginDeclared = project.plugins.hasPlugin("com.valranix.secretsvaultplugin")
        val reportMessageBuilder = StringBuilder(taskDescription)
        status = ChecklistTaskStatus.enumerateTaskStatus(isSecretsVaultPluginDeclared)
        when {
            isSecretsVaultPluginDeclared -> {
                reportMessageBuilder.append("Secret Vault Plugin is declared in build.gradle file.")
            }
            else -> {
                reportMessageBuilder.append("Secret Vault Plugin is not found.")
            }
        }
        ChecklistTaskResult(taskCode, status, reportMessageBuilder.toString())
    }
}
