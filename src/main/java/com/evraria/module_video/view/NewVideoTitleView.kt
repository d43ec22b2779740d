package com.evraria.module_video.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.evraria.function_remove_watermark.databinding.NewDkplayerLayoutTitleViewBinding
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent

/**
 * The player's top bar with a back button (R.id.back; the screen sets what it does). It shows and
 * hides with the controller and is hidden while the controller is locked.
 */
class NewVideoTitleView(context: Context) : FrameLayout(context), IControlComponent {

    init {
        // Attached to this layout at once, so R.id.back can be found right after construction.
        NewDkplayerLayoutTitleViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The controller is not kept. This bar reacts only to visibility and lock callbacks.
     */
    override fun attach(controlWrapper: ControlWrapper) {}

    override fun getView(): View = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        visibility = if (isVisible) VISIBLE else GONE
        // Visibility is set first, then the controller's animation runs if one is given.
        if (anim != null) startAnimation(anim)
    }

    override fun onPlayStateChanged(playState: Int) {}

    override fun onPlayerStateChanged(playerState: Int) {}

    override fun setProgress(duration: Int, position: Int) {}

    /**
     * Unlocking shows the bar even when the rest of the controller is hidden.
     */
    override fun onLockStateChanged(isLocked: Boolean) {
        visibility = if (isLocked) GONE else VISIBLE
    }
}
