package com.valranix.checklist.util.plugin.android

import com.android.build.api.dsl.BuildType
import com.valranix.checklist.util.project.ProjectExtensions.commonExtension
import org.gradle.api.Project

/**
 * Reads a build type from the project's `android { buildTypes { } }` block.
 */
class BuildTypeProvider : IBuildTypeProvider {
    override fun getBuildType(project: Project, buildType: AndroidBuildType): BuildType =
        project.commonExtension.buildTypes.getByName(buildType.buildTypeName)
}
