/*
 * Collects absolute file paths from shared storage: image, audio and video paths come from
 * MediaStore's external collections through getFilePaths, and .txt files come from a direct scan
 * of the public Downloads folder; each method returns an empty list when nothing is found.
 */
package com.sw.module_media_conversion.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

import java.io.File

class MediaFetcher(private val context: Context) {

    fun getImages(): List<String> {
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return getFilePaths(uri)
    }

    fun getAudios(): List<String> {
        val uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        return getFilePaths(uri)
    }

    fun getVideos(): List<String> {
        val uri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        return getFilePaths(uri)
    }

    fun getAllTxtFilesInDownloads(): List<String> {
        val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val txtFiles = mutableListOf<String>()
        if (downloadDir.exists() && downloadDir.isDirectory) {
            // Scans only the top level, not subfolders; a null from listFiles leaves the list
            // empty, and NOTES.TXT also matches because case is ignored.
            downloadDir.listFiles()?.forEach { file: File ->
                if (file.isFile && file.name.endsWith(".txt", ignoreCase = true)) {
                    txtFiles.add(file.absolutePath)
                }
            }
        }
        return txtFiles
    }

    private fun getFilePaths(uri: Uri): List<String> {
        val pathList = mutableListOf<String>()
        val projection = arrayOf(MediaStore.MediaColumns.DATA)

        // No selection is passed, so every row is read; a null cursor yields an empty list, rows
        // with a null DATA value are skipped, and use closes the cursor.
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            while (cursor.moveToNext()) {
                cursor.getString(columnIndex)?.let { pathList.add(it) }
            }
        }
        return pathList
    }
}
