/*
 * Builds one set of real helpers for a task. ApkAnalyzerHelper, GitHelper and KeytoolHelper all
 * run their commands through one CommandExecutor, while DetektHelper is given its own
 * ChecklistFileHelper.
 */
package com.valranix.checklist.task

import com.valranix.checklist.util.command.AaptHelper
import com.valranix.checklist.util.command.ApkAnalyzerHelper
import com.valranix.checklist.util.command.CommandExecutor
import com.valranix.checklist.util.command.GitHelper
import com.valranix.checklist.util.command.KeytoolHelper
import com.valranix.checklist.util.file.ChecklistFileHelper
import com.valranix.checklist.util.file.DetektHelper
import com.valranix.checklist.util.file.XmlParser
import com.valranix.checklist.util.plugin.android.BuildTypeProvider
import com.valranix.checklist.util.plugin.android.IBuildTypeProvider

class ChecklistTaskDependencyProviderImpl : ChecklistTaskDependencyProvider {
    /**
     * Shared by three helpers. CommandExecutor holds no fields, so sharing it carries no state
     * from one command to the next.
     */
    private val commandExecutor = CommandExecutor()

    override val apkAnalyzerHelper = ApkAnalyzerHelper(commandExecutor)
    /**
     * Needs no executor, since AaptHelper has neither a constructor argument nor any members.
     */
    override val aaptHelper = AaptHelper()
    override val gitHelper = GitHelper(commandExecutor)
    override val xmlParser = XmlParser()
    override val buildTypeProvider: IBuildTypeProvider = BuildTypeProvider()
    override val keytoolHelper = KeytoolHelper(commandExecutor)
    override val detektHelper = DetektHelper(ChecklistFileHelper())
}
