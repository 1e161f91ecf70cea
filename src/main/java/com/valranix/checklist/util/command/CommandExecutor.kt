package com.valranix.checklist.util.command

import com.valranix.checklist.exception.UtilityNotFoundException
import java.io.ByteArrayOutputStream
import java.io.File
import org.gradle.api.Project

class CommandExecutor {

    /**
     * Runs command through the project and returns its standard output. file is the utility that
     * must be there first: a path, or a name looked up on PATH.
     */
    fun executeCommand(
        project: Project,
        vararg command: String,
        file: String = command.first(),
    ): String {
        if (!isUtilityAvailable(file)) throw UtilityNotFoundException("$file not found.")

        ByteArrayOutputStream().also { outputStream ->
            project.exec { execSpec ->
                execSpec.commandLine(*command)
                execSpec.standardOutput = outputStream
            }
            return outputStream.toString()
        }
    }

    private fun isUtilityAvailable(file: String): Boolean =
        if (file.contains(File.separatorChar)) File(file).canExecute()
        else System.getenv("PATH").orEmpty().split(File.pathSeparator).any { File(it, file).canExecute() }
}
