package com.valranix.checklist.util.project

import com.android.build.api.dsl.CommonExtension
import org.gradle.api.Project

object ProjectExtensions {
    /**
     * The `android { }` block of a project that applies an Android Gradle Plugin.
     */
    val Project.commonExtension: CommonExtension<*, *, *, *, *, *>
        get() = extensions.getByType(CommonExtension::class.java)
}
