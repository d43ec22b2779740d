/*
 * Holds a fixed table that pairs file name suffixes with MIME type strings, for use by other code
 * in the module.
 */
package com.evraria.module_wireless_ransmission.config

/**
 * File suffix to MIME type, one [suffix, type] row each.
 */
object BaseContentType {
    /**
     * Each inner array has the suffix at index 0, in lowercase with a leading dot, and the MIME
     * type at index 1; .jpg and .jpeg both map to image/jpeg, so a search by type matches two
     * rows.
     */
    val BaseContentType = arrayOf(
        arrayOf(".apk", "application/vnd.android.package-archive"),
        arrayOf(".txt", "text/plain"),
        arrayOf(".json", "application/json"),
        arrayOf(".doc", "application/msword"),
        arrayOf(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        arrayOf(".xls", "application/vnd.ms-excel"),
        arrayOf(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        arrayOf(".ppt", "application/vnd.ms-powerpoint"),
        arrayOf(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
        arrayOf(".pdf", "application/pdf"),
        arrayOf(".zip", "application/zip"),
        arrayOf(".jpg", "image/jpeg"),
        arrayOf(".jpeg", "image/jpeg"),
        arrayOf(".png", "image/png"),
        arrayOf(".gif", "image/gif"),
        arrayOf(".mp4", "video/mp4"),
        arrayOf(".3gp", "video/3gpp"),
        arrayOf(".mp3", "audio/mpeg"),
        arrayOf(".wav", "audio/x-wav"),
        arrayOf(".m4a", "audio/mp4"),
    )
}
