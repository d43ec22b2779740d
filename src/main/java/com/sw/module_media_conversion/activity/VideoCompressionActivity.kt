/*
 * Plays the video whose path arrives as the "V" extra, and compresses it with FFmpeg when the
 * title bar's right side is tapped. initView sets up the whole screen. It reads the path, attaches
 * the control components to the controller, binds the controller to the video view, starts
 * playback and wires the title bar. The compressed file goes next to the source under a timestamp
 * name. While FFmpeg runs, a loading dialog is shown. Success closes the screen, and failure hides
 * the dialog and stays. The lifecycle overrides pause, resume and release the player, and
 * onDestroy also tells RxFFmpeg to exit.
 */
package com.sw.module_media_conversion.activity

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_media_conversion.databinding.ActivityVideoCompressionBinding
import com.evraria.module_video.view.NewVideoTitleView
import com.evraria.module_main.utils.FFmpegUtil
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.text.SimpleDateFormat
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.CompleteView
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videocontroller.component.VodControlView
import xyz.doikki.videoplayer.util.PlayerUtils

class VideoCompressionActivity: BaseViewModelActivity<ActivityVideoCompressionBinding, BaseViewModel>() {
    override fun createViewModel(): BaseViewModel = BaseViewModel()

    override fun createViewBinding(): ActivityVideoCompressionBinding =
        ActivityVideoCompressionBinding.inflate(layoutInflater)

    /**
     * Set once in initView. It is both the playback URL and the compression source.
     */
    private var mVideoUrl: String = ""
    private val mController: StandardVideoController by lazy { StandardVideoController(this) }

    override fun initView() {
        mVideoUrl = getString("V") ?: ""
        // A blank path cannot be played or compressed, so the screen is asked to close.
        if (mVideoUrl.isBlank()){
            LogUtils.e("mVideoUrl is NULL")
            finish()
        }

        mController.addControlComponent(CompleteView(this))
        mController.addControlComponent(ErrorView(this))
        mController.addControlComponent(PrepareView(this))
        val newVideoTitleView = NewVideoTitleView(this)
        // The back button in the player title has three cases. While the controller is locked it
        // only shows a tip. In full screen it resets orientation and leaves full screen. Otherwise
        // it closes the screen.
        newVideoTitleView.findViewById<View>(com.evraria.module_video.R.id.back)!!
            .setOnClickListener {
                if (mController.isLocked) {
                    toastShort(com.evraria.module_video.R.string.dkplayer_lock_tip)
                    return@setOnClickListener
                }
                if (binding.videoView.isFullScreen) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    binding.videoView.stopFullScreen()
                } else {
                    finish()
                }
            }
        mController.addControlComponent(newVideoTitleView)
        val vodControlView = VodControlView(this)

        // Adds a 16dp right margin to the total-time label. The cast requires that label's parent
        // to be a LinearLayout.
        val rightMargin = PlayerUtils.dp2px(this, 16f)
        val layoutParams = vodControlView.findViewById<View>(com.evraria.module_video.R.id.total_time)
            .layoutParams as LinearLayout.LayoutParams
        layoutParams.rightMargin = rightMargin
        mController.addControlComponent(vodControlView)
        mController.addControlComponent(GestureView(this))
        // The controller is attached before startVideo, so its components are present from the
        // first playback state.
        binding.videoView.setVideoController(mController)
        startVideo(mVideoUrl)
        LogUtils.json(mVideoUrl)

        //监听标题
        binding.tb.setOnTitleBarListener(object : OnTitleBarListener {
            /**
             * 点击了标题栏左边区域
             */
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            /**
             * 点击了标题栏右边区域
             */
            override fun onRightClick(titleBar: TitleBar) {
                startCompression()
            }


        })
    }

    private fun startCompression(){
        // Example: "/sdcard/Movies/a.mp4" has its last slash at index 14, so dirPrefix is
        // "/sdcard/Movies/" and the output becomes that folder plus a 14-digit timestamp and
        // ".mp4". With no slash, lastIndex is -1, the prefix is empty and the name is relative.
        // Two runs within the same second get the same name.
        val timeSuffix = SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis())
        val lastIndex = mVideoUrl.lastIndexOf("/")
        val dirPrefix = mVideoUrl.substring(0, lastIndex + 1)
        val outPath = "${dirPrefix}${timeSuffix}.mp4"
        val ffmpegCmd = FFmpegUtil.videoCompression(mVideoUrl, outPath)
        // The dialog is hidden only in onError. On success the screen finishes instead.
        showLoadingDialog()
        RxFFmpegInvoke.getInstance().runCommandRxJava(ffmpegCmd).subscribe(object : RxFFmpegSubscriber() {
            // Closes the screen and reports where the compressed file was written.
            override fun onFinish() {
                finish()
                toastShort("压缩完成，已保存到$outPath")
            }
            override fun onProgress(progress: Int, progressTime: Long) {
            }
            override fun onCancel() {
            }

            override fun onError(message: String) {
                hideLoadingDialog()
                toastShort(message)
                LogUtils.e("失败")
            }
        })
    }

    private fun startVideo(url: String) {
        binding.videoView.setUrl(url)
        binding.videoView.start()
    }

    /**
     * Playback follows the activity lifecycle: paused here, resumed in onResume, released in
     * onDestroy.
     */
    override fun onPause() {
        super.onPause()
        binding.videoView.pause()

    }

    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.release()
        // Tells RxFFmpeg to exit when the screen is destroyed, including when onFinish triggered
        // the destruction.
        RxFFmpegInvoke.getInstance().exit()
    }

    override fun onBackPressed() {
        // The video view handles back first, for example to leave full screen. The default back
        // action runs only when it returns false.
        if (!binding.videoView.onBackPressed()){
            super.onBackPressed()
        }
    }

}
