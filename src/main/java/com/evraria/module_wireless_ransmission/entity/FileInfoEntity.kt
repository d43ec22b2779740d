package com.evraria.module_wireless_ransmission.entity

import android.graphics.drawable.Drawable

/**
 * A file picked for sending: fileType 1 contact, 2 video, 3 image, 4 app, 5 audio, 6-10 documents.
 */
data class FileInfoEntity(
    val name: String,
    val path: String,
    var fileType: Int,
    val size: Long,
    val drawable: Drawable? = null
)
