package com.sw.module_media_conversion.util

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The file's name and its last-modified time as "yyyy-MM-dd HH:mm"; null when the file is missing.
 */
fun getFileDetails(path: String): FileDetails? {
    // A missing file returns null here; File.lastModified would otherwise give 0, which formats as
    // the epoch.
    val file = File(path)
    if (!file.exists()) return null
    return FileDetails(file.name, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(file.lastModified())))
}
