/*
 * Lets the user pick one video, previews it, re-encodes it with FFmpeg into a temporary file in
 * the app cache, and then copies that file into the shared Movies collection through MediaStore.
 * Control runs from the select button, which sets videoPath, shows the preview and enables
 * conversion. The convert button then reads the chosen format and calls convertVideo. The FFmpeg
 * subscriber's onFinish hands the cache file to saveToGallery, which always deletes it afterwards.
 * videoPath is the only state shared between the listeners, and onDestroy tells RxFFmpegInvoke to
 * exit.
 */
package com.sw.module_media_conversion.activity

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.blankj.utilcode.util.LogUtils
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.utils.glide
import com.evraria.module_media_conversion.databinding.ActivityVideoConvertBinding
import com.evraria.module_permission.PermissionGroup
import com.evraria.module_permission.requestPermission
import com.evraria.module_video.utils.JumpVideoActivityUtils
import com.picture.select.selectVideo
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VideoConvertActivity : BaseViewModelActivity<ActivityVideoConvertBinding, BaseViewModel>() {
    /**
     * Holds the real path of the last picked video, or null until one is chosen; both the play and
     * the convert listeners do nothing but toast when it is null.
     */
    private var videoPath: String? = null

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }


    override fun createViewBinding(): ActivityVideoConvertBinding {
        return ActivityVideoConvertBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initListeners()
    }

    private fun initListeners() {
        binding.btnSelectVideo.setOnClickListener {
            // The picker only opens once the storage-manage permission callback runs; the trailing
            // 1, 1 arguments are passed to selectVideo as given, and only the first result is
            // read.
            requestPermission(PermissionGroup.STORAGE_MANAGE_EXTERNAL) {
                selectVideo(
                    this@VideoConvertActivity,
                    {
                        // Picking again replaces the previous path, so a later conversion always
                        // uses the newest selection.
                        videoPath = it[0].realPath
                        loadVideoPreview(videoPath)
                    },
                    1,
                    1
                )
            }
        }
        binding.ivPlayButton.setOnClickListener {
            videoPath?.let { path ->
                LogUtils.json("播放视频路径：$path")
                JumpVideoActivityUtils.jumpUrlVideo(this@VideoConvertActivity, path)
            }
        }
        binding.btnConvert.setOnClickListener {
            videoPath?.let { path ->
                val format = when (binding.rgFormats.checkedRadioButtonId) {
                    binding.rbMp4.id -> "mp4"
                    binding.rbAvi.id -> "avi"
                    binding.rbMov.id -> "mov"
                    else -> null
                }
                // A radio group with nothing checked gives a null format, which shows a toast
                // instead of converting.
                format?.let { targetFormat ->
                    convertVideo(path, targetFormat)
                } ?: Toast.makeText(this@VideoConvertActivity, "请选择目标格式", Toast.LENGTH_SHORT)
                    .show()
            } ?: Toast.makeText(this@VideoConvertActivity, "请先选择视频", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null path does nothing. On success it reveals the play button and enables the convert
     * button, so a failed preview load leaves conversion disabled.
     */
    private fun loadVideoPreview(path: String?) {
        LogUtils.json("预览图获取路径：$path")
        path?.let {
            try {

                binding.ivPreview.glide(it)
                binding.ivPlayButton.visibility = View.VISIBLE
                binding.btnConvert.isEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this@VideoConvertActivity, "获取视频预览失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun convertVideo(inputPath: String, format: String) {
        LogUtils.json("输入路径：$inputPath")
        val inputFile = File(inputPath)
        // A missing input only logs and returns, with no toast and no loading dialog.
        if (!inputFile.exists()) {
            Log.e("VideoConvertActivity", "输入文件不存在：$inputPath")
            return
        }
        try {
            // The final gallery name uses the pattern VID_yyyyMMdd_HHmmss plus the chosen
            // extension, for example a name ending in .mov when MOV is chosen. Only the extension
            // depends on the format.
            val outputFileName = "VID_${
                SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.getDefault()
                ).format(Date())
            }.$format"
            // 1. 创建临时文件（使用应用缓存目录）
            val tempOutputFile = File(cacheDir, "temp_output.$format")
            // The temp name depends only on the format, so a leftover file from an earlier run
            // with the same format is removed first. This matters because onFinish judges success
            // by this file existing with a non-zero length.
            if (tempOutputFile.exists()) {
                tempOutputFile.delete()
            }

            // 2. 构建 FFmpeg 命令
            val tempOutputPath = tempOutputFile.absolutePath
            // 23 is passed as the libx264 CRF. Lower values give higher quality and larger files.
            val command = convertVideoML(inputPath, tempOutputPath, 23)

            LogUtils.json("FFmpeg命令：${command.joinToString(" ")}")
            // 3. 执行转换
            showLoadingDialog("正在转换中...")

            // 4. 使用RxFFmpegInvoke执行命令
            RxFFmpegInvoke.getInstance().runCommandRxJava(command)
                .subscribe(object : RxFFmpegSubscriber() {

                    // Callbacks may arrive off the main thread, so each one posts its dialog and
                    // toast work through runOnUiThread.
                    override fun onError(message: String?) {
                        runOnUiThread {
                            hideLoadingDialog()
                            LogUtils.json("转换失败：$message")
                            Toast.makeText(
                                this@VideoConvertActivity,
                                "转换失败：$message",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }

                    override fun onFinish() {
                        runOnUiThread {
                            hideLoadingDialog()
                            // onFinish alone is not treated as success. An empty or absent output
                            // counts as a failed conversion and is not saved.
                            if (tempOutputFile.exists() && tempOutputFile.length() > 0) {
                                // 6. 保存到相册
                                saveToGallery(tempOutputFile, outputFileName, format)
                            } else {
                                Toast.makeText(
                                    this@VideoConvertActivity,
                                    "转换失败：输出文件无效",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                    // The progress value is forwarded unchanged to the loading dialog.
                    override fun onProgress(progress: Int, progressTime: Long) {
                        runOnUiThread {
                            setDialogProgress(progress)
                            LogUtils.json("转换进度：$progress%")
                        }
                    }

                    override fun onCancel() {
                        runOnUiThread {
                            hideLoadingDialog()
                            Toast.makeText(this@VideoConvertActivity, "转换已取消", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                })
        } catch (e: Exception) {
            // This only covers exceptions thrown while building the command or subscribing.
            // Failures during encoding arrive through onError instead.
            hideLoadingDialog()
            e.printStackTrace()
            LogUtils.json("转换异常：${e.message}")
            Toast.makeText(this, "转换失败：${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds the argument array, with the leading ffmpeg token included. The arguments are -y to
     * overwrite the target, H.264 video at the given CRF with the medium preset, AAC audio at
     * 128k, and +faststart to move the MP4/MOV index to the front. The output container follows
     * the target file's extension.
     */
    private fun convertVideoML(inputFile: String, targetFile: String, crf: Int): Array<String> {
        // H.264 + AAC
        val command = arrayOf(
            "ffmpeg", "-y", "-i", inputFile,
            "-c:v", "libx264", "-preset", "medium", "-crf", crf.toString(),
            "-c:a", "aac", "-b:a", "128k",
            "-movflags", "+faststart",
            targetFile
        )
        LogUtils.json("FFmpeg命令：${command.joinToString(" ")}")
        return command
    }


    private fun saveToGallery(tempFile: File, fileName: String, format: String) {
        try {
            val values = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                // getMimeTypeFromExtension can return null for an extension it does not know, in
                // which case a null MIME type is stored.
                put(MediaStore.Video.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(format))
                // From Android Q on, the row goes to Movies and is marked pending, which hides it
                // from other apps until the copy finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                    put(MediaStore.Video.Media.IS_PENDING, 1)
                }
            }

            // insert can return null. In that case nothing is copied and no toast appears, but the
            // finally block still deletes the temp file.
            val uri = contentResolver.insert(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                },
                values
            )

            uri?.let { videoUri ->
                contentResolver.openOutputStream(videoUri)?.use { output ->
                    FileInputStream(tempFile).use { input ->
                        input.copyTo(output)
                    }
                }

                // Clearing the pending flag after the copy makes the video visible in the gallery.
                // Before Q, no flag was set, so this step is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.clear()
                    values.put(MediaStore.Video.Media.IS_PENDING, 0)
                    contentResolver.update(videoUri, values, null, null)
                }

                runOnUiThread {
                    Toast.makeText(this@VideoConvertActivity, "视频已保存到相册", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUiThread {
                Toast.makeText(this@VideoConvertActivity, "保存失败：${e.message}", Toast.LENGTH_SHORT)
                    .show()
            }
        } finally {
            // 7. 清理临时文件
            tempFile.delete()
        }
    }

    /**
     * Stops the shared RxFFmpegInvoke instance when the screen is destroyed, which ends any
     * conversion that is still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxFFmpegInvoke.getInstance().exit()
    }
}
