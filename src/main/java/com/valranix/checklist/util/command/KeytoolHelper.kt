package com.valranix.checklist.util.command

import org.gradle.api.Project

class KeytoolHelper(
    private val commandExecutor: CommandExecutor
) {

    /**
     * What `keytool -printcert -jarfile` prints of the APK's signers.
     */
    fun getSigningInfoFromAPK(project: Project, apkPath: String): String =
        commandExecutor.executeCommand(project, "keytool", "-printcert", "-jarfile", apkPath)
}
