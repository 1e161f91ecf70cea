/*
 * Project identity written at the top of every report.
 */
package com.valranix.checklist.util.project

data class ProjectInfo(
    val name: String,
    val moduleName: String,
    val versionName: String,
)
