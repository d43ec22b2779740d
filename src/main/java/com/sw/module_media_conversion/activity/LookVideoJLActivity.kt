/*
 * Lists the stored JLEntity records as rows, each showing a thumbnail, file name and creation
 * date, and plays the video when a row is tapped. Records arrive through the LiveData from
 * model.getAllJL(). Each emission replaces the adapter's whole list. If a tapped record points to
 * a file that is gone, the record is deleted through model.deleteJL instead of being played.
 */
package com.sw.module_media_conversion.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.bindAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.utils.glide
import com.evraria.module_media_conversion.databinding.ActivityLookVideoJlBinding
import com.evraria.module_media_conversion.databinding.ItemFileRvMBinding
import com.evraria.module_video.utils.JumpVideoActivityUtils
import com.sw.module_media_conversion.room.JLEntity
import com.sw.module_media_conversion.util.getFileDetails
import com.sw.module_media_conversion.viewModel.MyViewModel
import java.io.File

class LookVideoJLActivity: BaseViewModelActivity<ActivityLookVideoJlBinding, MyViewModel>() {
    override fun createViewModel(): MyViewModel = MyViewModel()

    override fun createViewBinding(): ActivityLookVideoJlBinding =
        ActivityLookVideoJlBinding.inflate(layoutInflater)

    /**
     * Lazy, so the adapter is built on first use inside the initView observer, after binding
     * exists.
     */
    private val adapter: BaseRvAdapter<JLEntity, ItemFileRvMBinding> by lazy {
        binding.rv.bindAdapter<JLEntity, ItemFileRvMBinding>(
            lifecycleOwner = this,
            onBindView = { adapterBinding, itemData, adapterPosition, selectPosition ->
                adapterBinding.icon.glide(itemData.path)
                val fileDetails = getFileDetails(itemData.path)
                adapterBinding.fileName.text = fileDetails?.fileName
                adapterBinding.time.text = fileDetails?.creationDate
                adapterBinding.root.setOnFastClickListener {
                    // When the file is missing, nothing is played, and the stale record is removed
                    // from storage.
                    if (isFileExists(itemData.path)){
                        JumpVideoActivityUtils.jumpUrlVideo(this@LookVideoJLActivity, itemData.path)
                    }else{
                        toastShort("文件不存在")
                        model.deleteJL(itemData)
                    }
                }
            },
            onBindViewAdapterConfig = {
                layoutManger = LinearLayoutManager(this@LookVideoJLActivity)
            }
        )
    }

    override fun initView() {
        model.getAllJL().observe(this){
            // A fresh mutable copy of each emitted list is handed to the adapter, replacing what
            // it showed before.
            adapter.refreshData(it.toMutableList())
        }
    }

    /**
     * Returns true whenever something exists at the path, including a directory.
     */
    fun isFileExists(filePath: String): Boolean {
        val file = File(filePath)
        return file.exists()
    }

}
