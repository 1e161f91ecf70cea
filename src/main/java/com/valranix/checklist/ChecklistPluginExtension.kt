package com.valranix.checklist

/**
 * The `checklist { }` block of a build script.
 * @property expectedApkName Full file name that APK1 expects the APK to have
 * @property maxOutputSize Largest APK size in kb that APK2 allows; 0 keeps APK2's default
 */
open class ChecklistPluginExtension {
    var expectedApkName: String = ""
    var maxOutputSize: Int = 0
}
