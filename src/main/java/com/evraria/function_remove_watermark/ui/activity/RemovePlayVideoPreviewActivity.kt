/*
 * Previews a video in a player view and lets the user save that video from the title bar's right
 * button. The start function passes the path and an integer type as intent extras, and initView
 * reads the type, builds the player controller and starts playback at once. The lifecycle
 * callbacks pause, resume and release the same player view. Saving first asks for a storage
 * permission, then creationFile must fill sSavePath before either a file copy (videoType 0) or a
 * download writes to that path.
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

class RemovePlayVideoPreviewActivity :
    BaseRemoveVideoActivity<ActivityRenovePreviewPlayVideoBinding, View>() {

    /**
     * Holds the integer read from the REMOVE_TYPE_KEY extra; with no extra start sets 0.
     */
    private var key: Int = 0

    /**
     * Created lazily on first use in initView so the activity context exists when the controller
     * is built.
     */
    private val mController:StandardVideoController by lazy {  StandardVideoController(this) }
    override fun createViewBinding() = ActivityRenovePreviewPlayVideoBinding.inflate(
        layoutInflater
    )

    override fun initView() {
        super.initView()
        key = getInt("REMOVE_TYPE_KEY")
        setTitle("视频预览")
        mController.addControlComponent(
            CompleteView(this),
            ErrorView(this),
            PrepareView(this),
        )
        val controlView = VodControlView(this)
        // The cast only holds if total_time sits in a LinearLayout; otherwise it throws
        // ClassCastException. The 16dp right margin is set before the control is added to the
        // controller.
        val layoutParams = controlView.findViewById<View>(R.id.total_time).layoutParams as LinearLayout.LayoutParams
        layoutParams.rightMargin = PlayerUtils.dp2px(this, 16f)
        mController.addControlComponent(controlView)
        mController.addControlComponent(GestureView(this))
        binding.jzvd.setVideoController(mController)
        setAsJzvdConfig()

    }

    /**
     * Builds a timestamped .gif path under Pictures/imagetogif, e.g.
     * ".../Pictures/imagetogif/1700000000000.gif". It returns null only when the folder is missing
     * and mkdirs fails.
     */
    private fun getExt(): String? {
        val ext: String?
        val tampFileName = System.currentTimeMillis()
        val cacheFolder =
            (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
                    + "/imagetogif")
        val file = File(cacheFolder)
        ext = if (!file.exists()) {
            if (file.mkdirs()) {
                "$cacheFolder/$tampFileName.gif"
            } else {
                return null
            }
        } else {
            "$cacheFolder/$tampFileName.gif"
        }
        return ext
    }

    /**
     * The save work runs in the permission callback, so nothing is copied or downloaded until the
     * request completes.
     */
    override fun onRightClick(view: TitleBar) {
        requestPermission(
            mutableListOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE to "")
        ) {
            creationFile()
            // When videoType is 0 the video is copied as a file. Any other value sends the same
            // path to DownloadManager instead.
            if (videoType == 0) {
                WaitDialog.show("保存中...")
                // The copy finishes before the delayed block is posted, so the result toast and
                // the wait dialog's dismissal come about one second later.
                val isSave: Boolean = FileUtils.copy(getVideoPath(), sSavePath)
                binding.jzvd.postDelayed({
                    if (isSave) {
                        FileUtils.notifySystemToScan(sSavePath)
                        toastShort("保存成功")
                    } else {
                        toastShort("保存失败")
                    }
                    WaitDialog.dismiss()
                }, 1000)
            } else {
                showLoadingDialog()
                // The file is only registered with the media scanner in onComplete, once the
                // download has finished.
                DownloadManager.getInstance()
                    .download(getVideoPath(), sSavePath, object : DownLoadObserver() {
                        override fun onComplete() {
                            hideLoadingDialog()
                            FileUtils.notifySystemToScan(sSavePath)
                            toastShort("下载完成")
                        }

                        override fun onNext(downloadInfo: DownloadInfo) {
                            // Progress is converted to Int, so fractional percentages are
                            // truncated.
                            setProess(downloadInfo.getProgress().toInt())
                        }
                    })
            }
        }
    }

    private fun toGIF() {

        val cmd = FFmpegUtil.videoToGif(getVideoPath(), getExt())
        RxFFmpegInvoke.getInstance()
            .runCommandRxJava(cmd).subscribe(object : RxFFmpegSubscriber() {

                override fun onError(message: String) {
                    hideLoadingDialog()
                    toastShort(message)
                    WaitDialog.dismiss()
                    LogUtils.e("失败")
                }

                override fun onFinish() {
                    WaitDialog.dismiss()
                    toastShort("生成成功")
                    finish()
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                    WaitDialog.show("正在生成中...")
                    setProess(progress)
                    LogUtils.json("progress-----$progress")

                }

                override fun onCancel() {
                    LogUtils.e("取消")
                }
            })

    }

    /**
     * Stays null until creationFile runs; both save branches read it afterwards.
     */
    private var sSavePath: String? = null
    private fun creationFile() {
        val visibleDirectory = Environment.getExternalStoragePublicDirectory(AppUtils.getAppName())
        val isCreate: Boolean = FileUtils.createOrExistsDir(visibleDirectory)
        LogUtils.d(visibleDirectory.absolutePath)
        // If the folder named after the app can't be created, the public Movies directory is used
        // instead.
        val pictureDirectory =
            if (isCreate) visibleDirectory else Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES
            )
        // A copied file keeps its own extension, e.g. "clip.mov" gives ".mov"; a downloaded file
        // always gets ".mp4". The full path becomes "<dir>/视频/<millis><ext>".
        val name = if (videoType == 0) ("." + FileUtils.getFileExtension(getVideoPath())) else ".mp4"
        sSavePath =
            pictureDirectory.absolutePath + File.separator + "视频" + File.separator + System.currentTimeMillis() + name
    }


    override fun createZoomView(): View? {
        return null
    }

    private fun setAsJzvdConfig() {
        binding.jzvd.setUrl(getVideoPath())
        binding.jzvd.start()
    }

    /**
     * Pausing and resuming the player here stops playback while the activity is not in the
     * foreground. onDestroy then releases it.
     */
    override fun onPause() {
        super.onPause()
        binding.jzvd.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.jzvd.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.jzvd.release()
    }

    /**
     * The activity closes only when the player's own back handling returns false.
     */
    override fun onBackPressed() {
        if (!binding.jzvd.onBackPressed()) {
            super.onBackPressed()
        }
    }


    companion object {
        @JvmStatic
        fun start(context: Context, path: String, type: Int = 0) {
            context.startActivity(
                Intent(context, RemovePlayVideoPreviewActivity::class.java)
                    .putExtra(
                        "REMOVE_WATER_KEY",
                        path
                    ).putExtra("REMOVE_TYPE_KEY", type)
            )
        }
    }
}
