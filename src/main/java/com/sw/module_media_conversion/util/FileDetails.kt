/*
 * Holds a file's name and creation date, both as plain strings.
 */
package com.sw.module_media_conversion.util

data class FileDetails(
    val fileName: String,
    val creationDate: String
)
