/*
 * Shows the image whose path arrives under the key "P", along with its size on disk. Pressing the
 * title bar's right button decodes that image, saves it to the album as a JPEG at quality 60, and
 * shows the new file's size beside the old one. The path read in initView is captured by the title
 * bar listener and passed to startCompression, and getImageSize measures both files.
 */
package com.evraria.module_main.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ImageUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.databinding.ActivityImageCompressionBinding
import java.io.File

class ImageCompressionActivity : BaseViewModelActivity<ActivityImageCompressionBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel = BaseViewModel()

    override fun createViewBinding(): ActivityImageCompressionBinding = ActivityImageCompressionBinding.inflate(layoutInflater)

    override fun initView() {
        val path = getString("P")
        // Without a path there is nothing to show or compress, so the screen closes before any
        // view is filled in.
        if (path==null) {
            finish()
            return
        }
        binding.iv1.glide(path)
        val imageSize: String = getImageSize(path)
        binding.t1.text = "图片大小：$imageSize"

        binding.tb.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                startCompression(path)
            }

        })
    }


    private fun startCompression(path: String) {
        val bitmap = BitmapFactory.decodeFile(path)
        // The whole file is decoded at full resolution, so the saving comes only from JPEG
        // re-encoding at quality 60; the last argument asks the library to recycle the bitmap
        // after saving.
        val file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, 60, true)
        if (file != null) {
            val imageSize2: String = getImageSize(file.path)
            binding.t2.text = "压缩后大小：$imageSize2"
            toastShort("压缩成功, 保存到相册")
        } else toastShort("保存失败")
    }
    
    /**
     * Integer division truncates, so 1,500,000 bytes gives "1 MB" and 900,000 bytes gives "878
     * KB", while any file under 1024 bytes reads "0 KB".
     */
    private fun getImageSize(imagePath: String): String {
        val file = File(imagePath)
        if (!file.exists()) return "文件不存在"
        val sizeInBytes = file.length()
        val sizeInKB = sizeInBytes / 1024
        val sizeInMB = sizeInBytes / (1024 * 1024)
        return if (sizeInMB >= 1) {
            "$sizeInMB MB"
        } else "$sizeInKB KB" }
}
