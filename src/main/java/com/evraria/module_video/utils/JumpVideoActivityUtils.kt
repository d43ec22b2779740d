package com.evraria.module_video.utils

import android.content.Context
import android.content.Intent
import com.evraria.module_video.activity.VideoPlayActivity

object JumpVideoActivityUtils {
    /** Opens the player on a file path or URL. */
    @JvmStatic
    fun jumpUrlVideo(context: Context, url: String) {
        // The given string is passed through unchanged under VideoPlayActivity.URL.
        context.startActivity(Intent(context, VideoPlayActivity::class.java).putExtra(VideoPlayActivity.URL, url))
    }
}
