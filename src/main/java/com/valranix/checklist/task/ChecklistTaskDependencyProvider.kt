/*
 * Declares, as read-only properties, the helpers a check may call;
 * ChecklistTaskDependencyProviderImpl supplies the real instances.
 */
package com.valranix.checklist.task

import com.valranix.checklist.util.command.AaptHelper
import com.valranix.checklist.util.command.ApkAnalyzerHelper
import com.valranix.checklist.util.command.GitHelper
import com.valranix.checklist.util.command.KeytoolHelper
import com.valranix.checklist.util.file.DetektHelper
import com.valranix.checklist.util.file.XmlParser
import com.valranix.checklist.util.plugin.android.IBuildTypeProvider

/**
 * The helpers that a checklist task works with.
 */
interface ChecklistTaskDependencyProvider {
    val apkAnalyzerHelper: ApkAnalyzerHelper
    val aaptHelper: AaptHelper
    val gitHelper: GitHelper
    val xmlParser: XmlParser
    /**
     * This is the only member typed as an interface; every other member is a concrete helper
     * class.
     */
    val buildTypeProvider: IBuildTypeProvider
    val keytoolHelper: KeytoolHelper
    val detektHelper: DetektHelper
}
