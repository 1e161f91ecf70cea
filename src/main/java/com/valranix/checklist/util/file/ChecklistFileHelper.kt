package com.valranix.checklist.util.file

import java.io.File

class ChecklistFileHelper {

    fun doesFileExist(path: String): Boolean = File(path).isFile

    /**
     * Returns the file at path after creating the folders that lead to it.
     */
    fun getFileWithDirectoryAssurance(path: String): File =
        File(path).also { it.parentFile?.mkdirs() }
}
