package com.evraria.function_remove_watermark.entity

/**
 * Reply of the eeapi video API: code 200 on success; otherwise data.title holds the reason.
 */
data class EeApiEntity(val code: Int, val data: EeApiVideoData)

/**
 * images is non-null only for an image post.
 */
data class EeApiVideoData(
    val title: String,
    val cover: String,
    val url: String,
    val images: List<String>?
)
