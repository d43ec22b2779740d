/*
 * Plays the video at the inherited videoPath in a player driven by a StandardVideoController,
 * then, when the title bar's right button is tapped, saves a copy chosen by the inherited
 * videoType. After requestPermission, type 0 runs an FFmpegUtil command that writes a new mp4
 * under Pictures/aav/videos and closes the screen when it finishes. Any other type downloads
 * videoPath to the path built by creationFile and held in sSavePath. Both routes report progress
 * through setProess and ask the media scanner to index the result, while the lifecycle overrides
 * pause, resume and release the player.
 */
package com.evraria.function_remove_watermark.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.TitleBar
import com.evraria.function_remove_watermark.R
import com.evraria.function_remove_watermark.base.BaseRemoveVideoActivity
import com.evraria.function_remove_watermark.databinding.ActivityRenovePreviewPlayVideoBinding
import com.evraria.function_remove_watermark.download.DownLoadObserver
import com.evraria.function_remove_watermark.download.DownloadInfo
import com.evraria.function_remove_watermark.download.DownloadManager
import com.evraria.function_remove_watermark.utils.FFmpegUtil
import com.evraria.module_permission.requestPermission
import com.kongzue.dialogx.dialogs.WaitDialog
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.CompleteView
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videocontroller.component.VodControlView
import xyz.doikki.videoplayer.util.PlayerUtils

/**
 * Previews the chosen video with a full control overlay and saves it on the right title button.
 */
class RemovePlayVideoPreviewActivity_LYG :
    BaseRemoveVideoActivity<ActivityRenovePreviewPlayVideoBinding, View>() {

    /**
     * start keeps both extra keys in one place; type defaults to 0, which selects the FFmpeg route
     * in onRightClick.
     */
    companion object {
        /**
         * 跳转预览
         * path  视频路径
         * type  0：用 FFmpeg 生成视频  其他：只执行下载方法
         */
        @JvmStatic
        fun start(context: Context, path: String, type: Int = 0) {
            context.startActivity(
                Intent(context, RemovePlayVideoPreviewActivity_LYG::class.java)
                    .putExtra("REMOVE_WATER_KEY", path)
                    .putExtra("REMOVE_TYPE_KEY", type)
            )
        }
    }

    private var key: Int = 0
    /**
     * Set only by creationFile and read by the download call and its completion scan, so
     * creationFile must run before download.
     */
    var sSavePath: String? = null

    override fun createViewBinding(): ActivityRenovePreviewPlayVideoBinding {
        return ActivityRenovePreviewPlayVideoBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setTitle("视频预览")
        // Completion, error and prepare components are added before the control bar, keeping their
        // overlay order on the controller.
        mController.addControlComponent(CompleteView(this))
        mController.addControlComponent(ErrorView(this))
        mController.addControlComponent(PrepareView(this))

        val controlView = VodControlView(this)
        val totalTimeParams: LinearLayout.LayoutParams = controlView
            .findViewById<View>(R.id.total_time)
            .layoutParams as LinearLayout.LayoutParams
        // Adds a 16dp right margin to the total-time label before the control bar is attached.
        totalTimeParams.rightMargin = PlayerUtils.dp2px(this, 16f)
        mController.addControlComponent(controlView)
        //竖屏也开启手势操作
        mController.addControlComponent(GestureView(this))
        // The controller is attached before setAsJzvdConfig sets the URL and starts playback, so
        // controls exist from the first frame.
        getBinding().jzvd.setVideoController(mController)

        setAsJzvdConfig()
    }


    /**
     * Returns null, so this screen supplies no zoom view to the base class.
     */
    override fun createZoomView(): View? {
        return null
    }

    /**
     * Created lazily on its first use in initView, when the activity context is available.
     */
    private val mController by lazy {
        StandardVideoController(this)
    }

    /**
     * Builds a timestamped output path, for example 1700000000000 gives
     * .../Pictures/aav/videos/1700000000000.mp4, and returns an empty string when the directory
     * neither exists nor can be created.
     */
    private fun getExt(): String {
        val systemTime = System.currentTimeMillis()
        val outDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/aav/videos"
        val outFileDir = File(outDir)
        if (!outFileDir.exists() && !outFileDir.mkdirs()) {
            return ""
        }
        return "$outDir/$systemTime.mp4"
    }

    override fun onRightClick(view: TitleBar) {
        // The branch below runs as the callback handed to requestPermission, so no file work
        // starts until that call invokes it.
        requestPermission(
            mutableListOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE to "")
        ) {
            if (videoType == 0) {
                toVideoPlayback()
            } else {
                // creationFile fills sSavePath first, because the download call reads it as its
                // target.
                creationFile()
                showLoadingDialog()
                DownloadManager.getInstance().download(videoPath, sSavePath, object :
                    DownLoadObserver() {
                    override fun onNext(downloadInfo: DownloadInfo) {
                        // Progress is converted with toInt so it matches the Int that setProess
                        // takes.
                        val progress = downloadInfo.progress.toInt()
                        setProess(progress)
                    }

                    override fun onComplete() {
                        hideLoadingDialog()
                        // Makes the finished download visible to the media scanner at the same
                        // path it was written to.
                        FileUtils.notifySystemToScan(sSavePath)
                        toastShort("下载完成")
                    }
                })
            }
        }

    }

    private fun toVideoPlayback() {
        val ext = getExt()

        // An empty ext means the output folder could not be made, so the screen shows 创建失败 and
        // closes instead of running FFmpeg.
        if (ext != "") {
            LogUtils.json(ext)
            val command: Array<String> = FFmpegUtil.videoPlayback(videoPath, ext)

            RxFFmpegInvoke.getInstance().runCommandRxJava(command)
                .subscribe(object : RxFFmpegSubscriber() {
                    override fun onError(message: String) {
                        hideLoadingDialog()
                        toastShort(message)
                        WaitDialog.dismiss()
                        LogUtils.e("失败 -- $message")
                    }

                    // Scans the new file, reports where it was saved and then closes the preview.
                    override fun onFinish() {
                        WaitDialog.dismiss()
                        toastLong("生成成功")
                        FileUtils.notifySystemToScan(ext)
                        toastShort("成功保存至：$ext")
                        finish()
                    }

                    // WaitDialog.show runs on every progress callback, so the wait dialog appears
                    // once work starts and is dismissed only in onError or onFinish.
                    override fun onProgress(progress: Int, progressTime: Long) {
                        WaitDialog.show("正在生成中...")
                        setProess(progress)
                        LogUtils.json("progress-----$progress")
                    }

                    override fun onCancel() {
                        LogUtils.e("取消")
                    }
                })
        } else {
            toastShort("创建失败")
            finish()
        }
    }

    /**
     * 创建文件
     */
    private fun creationFile() {
        var saveDirectory =
            Environment.getExternalStoragePublicDirectory(AppUtils.getAppName())  //以应用名命名的外部公共目录
        val success = FileUtils.createOrExistsDir(saveDirectory)
        LogUtils.d(saveDirectory.absolutePath)
        // Falls back to the public Movies directory when the app-named directory cannot be
        // created.
        if (!success) {
            //系统的公用video目录
            saveDirectory =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        }
        // A videoType of 0 keeps the source extension, so "clip.mov" gives ".mov"; any other type
        // gives ".mp4".
        val extension: String =
            if (videoType == 0) ".${FileUtils.getFileExtension(videoPath)}" else ".mp4"
        // Example: <dir>/视频/1700000000000.mp4, with the millisecond timestamp keeping names
        // distinct.
        sSavePath = saveDirectory.absolutePath + File.separator + "视频" + File.separator + System.currentTimeMillis() + extension
    }

    private fun setAsJzvdConfig() {
        getBinding().jzvd.setUrl(videoPath)
        getBinding().jzvd.start()
    }


    /**
     * Pauses the player while the activity is not in the foreground, and resume continues it on
     * return.
     */
    override fun onPause() {
        super.onPause()
        getBinding().jzvd.pause()
    }

    override fun onResume() {
        super.onResume()
        getBinding().jzvd.resume()
    }

    /**
     * Releases the player after the base teardown so it does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        getBinding().jzvd.release()
    }

    override fun onBackPressed() {
        // When the player reports that it consumed the back press, the activity stays open.
        if (getBinding().jzvd.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }
}
