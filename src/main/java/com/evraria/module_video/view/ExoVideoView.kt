package com.evraria.module_video.view

import android.content.Context
import android.util.AttributeSet
import xyz.doikki.videoplayer.player.VideoView

/** DKPlayer's VideoView, for layouts. */
class ExoVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs)
