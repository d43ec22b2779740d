/*
 * Shows the video whose path arrives under the key "V" and lets the user compress it with FFmpeg.
 * initView reads the path, builds the player controller from its components, attaches it to the
 * video view, starts playback and wires the title bar so that left closes and right starts
 * compression. startCompression writes the output next to the source, shows a loading dialog, and
 * reacts to the FFmpeg subscriber callbacks. The lifecycle overrides keep the player in step with
 * the activity.
 */
package com.evraria.module_main.activity

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_media_conversion.databinding.ActivityVideoCompressionBinding
import com.evraria.module_main.utils.FFmpegUtil
import com.evraria.module_video.view.NewVideoTitleView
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

class VideoCompressionActivity : BaseViewModelActivity<ActivityVideoCompressionBinding, BaseViewModel>() {

    /**
     * Filled in initView from the extras; it is the played source, the compression input, and its
     * directory is where the output goes.
     */
    private var mVideoUrl : String = ""
    /**
     * Lazy, so the controller is first built in initView with the activity as its context.
     */
    private val mController: StandardVideoController by lazy { StandardVideoController(this) }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityVideoCompressionBinding {
        return ActivityVideoCompressionBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mVideoUrl = getString("V")?:""
        if(mVideoUrl.isBlank()){
            LogUtils.e("mVideoUrl is NULL")
            finish()
        }

        mController.addControlComponent(CompleteView(this))
        mController.addControlComponent(ErrorView(this))
        mController.addControlComponent(PrepareView(this))
        val titleView = NewVideoTitleView(this)
        mController.addControlComponent(titleView)

        // In the player title's back button, a locked controller only shows a tip; full screen is
        // left and the orientation reset to unspecified; otherwise the activity closes.
        titleView.findViewById<View>(com.evraria.module_video.R.id.back).setOnClickListener {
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

        val vodControlView = VodControlView(this)
        // 在LinearLayout中使用时需要，其他布局可不设置lp
        val lp = vodControlView.findViewById<View>(com.evraria.module_video.R.id.total_time).layoutParams as LinearLayout.LayoutParams
        // Converts 16dp to pixels for the right margin of the total-time label.
        lp.rightMargin = PlayerUtils.dp2px(this, 16f)
        mController.addControlComponent(vodControlView)
        mController.addControlComponent(GestureView(this))

        // The controller gets all its components before startVideo begins playback.
        binding.videoView.setVideoController(mController)

        startVideo(mVideoUrl)
        LogUtils.json(mVideoUrl)

        binding.tb.setOnTitleBarListener(object :OnTitleBarListener{
            override fun onLeftClick(titleBar: TitleBar?) {
                this@VideoCompressionActivity.finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                startCompression()
            }

        })
    }

    /**
     * The output path keeps everything up to and including the last slash, then adds a 14-digit
     * timestamp and ".mp4". For example, "/x/y/clip.mov" becomes "/x/y/" + stamp + ".mp4". With no
     * slash, lastIndexOf gives -1, substring(0,0) is empty, and the output is the bare file name.
     */
    private fun startCompression(){

        //视频压缩
        val outPath = mVideoUrl.substring(0,mVideoUrl.lastIndexOf("/")+1)+
                SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis())+".mp4"
        val commandLine = FFmpegUtil.videoCompression(mVideoUrl,outPath)
        showLoadingDialog()
        // onFinish closes the activity and toasts the saved path. Progress and cancel are ignored.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commandLine).subscribe(object : RxFFmpegSubscriber() {

                override fun onFinish() {
                    finish()
                    toastShort("压缩完成，已保存到$outPath")
                }

                override fun onProgress(progress: Int, progressTime: Long) {

                }

                override fun onCancel() {
                }

                // Hides the loading dialog shown before the command ran and toasts FFmpeg's
                // message.
                override fun onError(message: String) {
                    hideLoadingDialog()
                    toastShort(message)
                    LogUtils.e("\u5931\u8d25")
                }

            })
    }

    /**
     * The URL must be set before start(), which plays it.
     */
    private fun startVideo(url :String){
        //设置视频地址
        binding.videoView.setUrl(url)
        //开始播放
        binding.videoView.start()
    }

    /**
     * Pause, resume and release follow the activity lifecycle so playback stops when hidden and
     * the player is freed, and a running compression stopped, on destroy.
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
        RxFFmpegInvoke.getInstance().exit()
    }

    override fun onBackPressed() {
        // The video view gets the first chance at back. The default handling runs only when it
        // returns false.
        if (!binding.videoView.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
