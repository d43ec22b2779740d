/*
 * Lists every file under the shared storage root, subfolders included, whose suffix is in the
 * list. Each match becomes a FileEntity with its path, name and byte size.
 */
package com.evraria.module_wireless_ransmission.util

import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.evraria.module_wireless_ransmission.entity.FileEntity

object DocumentFileUtils {
    private val suffixes = listOf("txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "zip")

    /**
     * The documents anywhere on the shared storage, found by their suffix.
     */
    fun getFileInfoBySuffix(): MutableList<FileEntity>? {
        return FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), {
            // Lowercasing the extension lets PDF and pdf both match.
            it.isFile && it.extension.lowercase() in suffixes
        }, true).map { FileEntity(it.absolutePath, 6, it.name, it.length()) }.toMutableList()
    }
}
