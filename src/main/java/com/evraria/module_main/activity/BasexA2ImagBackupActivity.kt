/*
 * Backs up picked images into the app's private files directory, lists those backups, and copies a
 * tapped backup out to the shared Pictures folder. Tapping the title bar's right view requests
 * image-read permissions and then opens the picker. The first picked item is decoded, re-encoded
 * as JPEG under filesDir/images, and recorded as a MapData row. That row holds the original path
 * as mapKey, the copy's path as mapValue and the note "图片备份". The selectAll observer filters rows
 * on that note, so the list refreshes after each insert.
 */
package com.evraria.module_main.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_main.adapter.BasexA2ImageAdapter
import com.evraria.module_main.databinding.ActivityBasexA2ImageBackupBinding
import com.evraria.module_main.room.MapData
import com.evraria.module_main.room.mapDataViewModel
import com.evraria.module_permission.requestPermission
import com.picture.select.selectPicture

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class BasexA2ImagBackupActivity : BaseViewModelActivity<ActivityBasexA2ImageBackupBinding, BaseViewModel>() {
    /**
     * Created lazily on first access, which happens in initView when it is attached to rvList.
     */
    private val imageAdapter: BasexA2ImageAdapter by lazy { BasexA2ImageAdapter() }


    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityBasexA2ImageBackupBinding {
        return ActivityBasexA2ImageBackupBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = imageAdapter

        // The observer receives the whole table on each change, and only rows carrying the note
        // written at insert are shown. An empty result shows llNull and skips refreshData, so the
        // hidden adapter keeps its previous items.
        mapDataViewModel.selectAll().observe(this) {
            val mapDataList = it.filter { it.mapNote == "图片备份" } // 筛选 mapNote 为 "图片备份"
            binding.llNull.visibility = if (mapDataList.isEmpty()) View.VISIBLE else View.GONE
            binding.rvList.visibility = if (mapDataList.isEmpty()) View.GONE else View.VISIBLE

            if (mapDataList.isEmpty()) {
                binding.llNull.visibility = View.VISIBLE
                binding.rvList.visibility = View.GONE
            } else {
                binding.llNull.visibility = View.GONE
                binding.rvList.visibility = View.VISIBLE
                imageAdapter.refreshData(mapDataList.toMutableList())
            }
        }

        binding.viewTitlebar.rightView.setOnClickListener {
            // Both media permissions are requested, each with its rationale text. The picker opens
            // only inside the granted callback.
            this@BasexA2ImagBackupActivity.requestPermission(
                mutableListOf(
                    Manifest.permission.READ_MEDIA_IMAGES to "需要\"存储空间\"权限用于\"选择图片\"",
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED to "需要\"存储空间\"权限用于\"选择图片\""
                )
            ) {
                this@BasexA2ImagBackupActivity.selectPicture {
                    // Only the first selected item is used. Its realPath is treated as a plain
                    // file path, whose Uri path is that same string for decodeFile.
                    val imageUri = Uri.parse(it[0].realPath)
                    val appImageUri = saveImageToAppStorage(this@BasexA2ImagBackupActivity, imageUri)
                        ?: return@selectPicture toastShort("备份失败")
                    mapDataViewModel.insert(
                        MapData(
                            mapKey = it[0].realPath,
                            mapValue = appImageUri.path ?: "",
                            mapNote = "图片备份",
                        )
                    )
                    LogUtils.dTag("debug_now", it[0].realPath)
                    LogUtils.dTag("debug_now", appImageUri.path ?: "")
                    toastShort("已备份")
                }
            }
        }
        // Taps pass the stored private copy's path (mapValue), not the original path in mapKey.
        imageAdapter.setOnListClickListener(object : BaseRvAdapter.OnListClickListener<MapData> {
            override fun itemClick(view: View, position: Int, data: MapData) {
                saveImageToGallery(this@BasexA2ImagBackupActivity, data.mapValue)
            }

        })
    }

    /**
     *  Function to saveImage
     */
    fun saveImageToAppStorage(context: Context, imageUri: Uri): Uri? {
        // Decodes the whole image into memory at full size. The stored copy is always JPEG,
        // whatever the source format.
        val bitmap = BitmapFactory.decodeFile(imageUri.path)
        val directory = File(context.filesDir, "images")
        if (!directory.exists()) {
            directory.mkdirs()
        }

// Create a file in the directory
        val file = File(directory, "${System.currentTimeMillis()}.jpg")
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            // JPEG at quality 85. If decodeFile returned null, this line throws and the catch
            // returns null, leaving an empty file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos)
            fos.flush()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return null
        } finally {
            // Runs on both the success and failure paths. fos is still null only if the
            // FileOutputStream constructor threw.
            fos?.close()
        }
        // Returns the file's Uri, or null when decoding or writing failed.
        return Uri.fromFile(file)
    }

    /**
     * Copies a private backup file byte for byte into a folder under the public Pictures
     * directory, then asks the media scanner to index it. Each outcome is reported with a toast.
     */
    private fun saveImageToGallery(context: Context, imageUriPath: String) {
        // Check if the external storage is available
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            Toast.makeText(context, "外部存储不可用", Toast.LENGTH_SHORT).show()
            return
        }

        // Create a file for the image
        val sourceFile = File(imageUriPath)
        if (!sourceFile.exists()) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show()
            return
        }

        // Create a directory for the app in the Pictures folder if it doesn't exist
        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // The result of mkdirs is not checked. If the folder cannot be created, opening the output
        // stream below throws an IOException, which the catch handles.
        val appDir = File(picturesDir, "YourAppFolderName")
        if (!appDir.exists()) {
            appDir.mkdirs()
        }

        // Keeps the source file name, so saving the same backup twice overwrites the earlier
        // gallery copy.
        val destinationFile = File(appDir, sourceFile.name)
        try {
            // Copy the file from internal storage to the Pictures directory
            FileInputStream(sourceFile).use { inputStream ->
                FileOutputStream(destinationFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            // Notify the gallery about the new image
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destinationFile)))

            Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            // Only IOException is caught here, and it is reported as a failed save.
            e.printStackTrace()
            Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show()
        }
    }
}
