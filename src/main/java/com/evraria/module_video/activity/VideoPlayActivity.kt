/*
 * Uses a single VideoView as the whole screen and fits it with a StandardVideoController that
 * carries DKPlayer's stock components plus a custom title bar. Playback starts at once in
 * onCreate, then follows the activity lifecycle: paused in onPause, resumed in onResume and
 * released in onDestroy.
 */
package com.evraria.module_video.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evraria.module_video.R
import com.evraria.module_video.view.NewVideoTitleView
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.CompleteView
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videocontroller.component.VodControlView
import xyz.doikki.videoplayer.player.VideoView

/**
 * Plays the file path or URL given under URL.
 */
class VideoPlayActivity : AppCompatActivity() {

    /**
     * Created on first access in onCreate, once the activity has a Context.
     */
    private val videoView by lazy { VideoView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(videoView)
        val controller = StandardVideoController(this)
        val titleView = NewVideoTitleView(this)
        // The back button goes through onBackPressed, so it leaves full screen before finishing.
        titleView.findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }
        controller.addControlComponent(CompleteView(this), ErrorView(this), PrepareView(this), titleView, VodControlView(this), GestureView(this))
        videoView.setVideoController(controller)
        // A missing extra passes null to setUrl.
        videoView.setUrl(intent.getStringExtra(URL))
        videoView.start()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the underlying player when the activity goes away.
        videoView.release()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Full screen is left first.
        if (!videoView.onBackPressed()) super.onBackPressed()
    }

    companion object {
        const val URL = "URL"
    }
}
