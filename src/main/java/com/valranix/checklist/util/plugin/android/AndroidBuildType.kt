/*
 * Build types that BuildTypeProvider looks up by their buildTypeName.
 */
package com.valranix.checklist.util.plugin.android

enum class AndroidBuildType(val buildTypeName: String) {
    RELEASE("release")
}
