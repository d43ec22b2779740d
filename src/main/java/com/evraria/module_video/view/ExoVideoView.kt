package com.evraria.module_video.view

import android.content.Context
import android.util.AttributeSet
import xyz.doikki.videoplayer.player.VideoView

/** DKPlayer's VideoView, for layouts. */
class ExoVideoView(context: Context, attrs: AttributeSet?) : VideoView(context, attrs)
