/*
 * Looks up a named Android build type in a project's android block.
 */
package com.valranix.checklist.util.plugin.android

import com.android.build.api.dsl.BuildType
import org.gradle.api.Project

interface IBuildTypeProvider {
    fun getBuildType(project: Project, buildType: AndroidBuildType): BuildType
}
