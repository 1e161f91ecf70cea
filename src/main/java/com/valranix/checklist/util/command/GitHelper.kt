/*
 * Runs git subcommands for a Gradle project through CommandExecutor and returns their trimmed
 * output. Each call first finds git with `which git`. It then asks git whether the project lies
 * inside a work tree, and throws UtilityNotFoundException if not. Only after that does the real
 * subcommand run. The HEAD tag takes two such calls: one for the HEAD hash, then an exact-match
 * describe of that hash.
 */
package com.valranix.checklist.util.command

import com.valranix.checklist.exception.UtilityNotFoundException
import java.io.ByteArrayOutputStream
import org.gradle.api.Project
import org.gradle.process.ExecSpec

class GitHelper(
    private val commandExecutor: CommandExecutor
) {

    /**
     * Gives the short branch name, or "HEAD" when the checkout is detached.
     */
    fun getBranchName(project: Project): String =
        executeGitCommand(project, "rev-parse", "--abbrev-ref", "HEAD")

    fun getTagOfHeadCommit(project: Project): String {
        val headCommitHash = getHeadCommitHash(project)
        return getTagByCommitHash(project, headCommitHash)
    }

    private fun getTagByCommitHash(project: Project, commitHash: String): String =
        executeGitCommand(project, "describe", "--exact-match", commitHash)

    private fun getHeadCommitHash(project: Project): String =
        executeGitCommand(project, "rev-parse", "HEAD")

    private fun executeGitCommand(
        project: Project,
        vararg argument: String
    ): String {
        if (!checkIfGitRepository(project))
            throw UtilityNotFoundException("Not a git repository.")

        return commandExecutor.executeCommand(
            project,
            getGitPath(project),
            *argument
        ).trim()
    }

    // Resolves the path of the git executable from the output of `which git`.
    private fun getGitPath(project: Project): String {
        ByteArrayOutputStream().also { outputStream ->
            val gitPathOutputAction: (ExecSpec) -> Unit = { execSpec ->
                execSpec.commandLine("which", "git")
                execSpec.standardOutput = outputStream
            }
            project.exec(gitPathOutputAction)
            // Trimming drops the trailing newline that `which` prints after the path.
            return outputStream.toString().trim()
        }
    }

    /**
     * Only output that is exactly "true" after trimming counts as a repository.
     */
    private fun checkIfGitRepository(
        project: Project
    ): Boolean = commandExecutor
        .executeCommand(
            project,
            "sh",
            "-c",
            "${getGitPath(project = project)} rev-parse --is-inside-work-tree | cat",
            file = getGitPath(project = project)
        ).trim() == "true"
}
