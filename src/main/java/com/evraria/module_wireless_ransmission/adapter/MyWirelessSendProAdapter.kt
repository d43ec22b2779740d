/*
 * Lists the files on the sending side for review, reusing the receiver's row layout, and toggles
 * each item in FileUtil's selection on tap. It works like the receiver adapter but reads
 * entity.fileType instead of a type field, formats size with PictureFileUtils, and stores
 * selections in FileUtil rather than FileUtilNew. Selection is keyed by entity.name alone.
 */
package com.evraria.module_wireless_ransmission.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_wireless_ransmission.R
import com.evraria.module_wireless_ransmission.databinding.AdapterFileRecevierNewBinding
import com.evraria.module_wireless_ransmission.entity.FileEntity
import com.evraria.module_wireless_ransmission.entity.FileSelectEntity
import com.evraria.module_wireless_ransmission.util.FileUtil
import com.luck.picture.lib.utils.PictureFileUtils

/**
 * 发送端的
 */
class MyWirelessSendProAdapter(context: Context): BaseRvAdapter<FileEntity, AdapterFileRecevierNewBinding>() {
    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup,
    ): AdapterFileRecevierNewBinding {
        return AdapterFileRecevierNewBinding.inflate(
            from,
            parent,
            false
        )
    }

    /**
     * The icon comes from fileType, the size comes from entity.size as formatted by
     * PictureFileUtils, and the tick is re-read from FileUtil on every bind, so recycled rows show
     * the current selection.
     */
    override fun bindView(binding: AdapterFileRecevierNewBinding, entity: FileEntity, position: Int) {
        binding.tvApkName.text = entity.name
        binding.ivIcon.setImageResource(getIconResId(entity.fileType))
        binding.tvApkSize.text = PictureFileUtils.formatFileSize(entity.size)
        binding.ivSelect.isSelected = FileUtil.isContainFile(entity.name)
        binding.root.setOnClickListener {
            // The allSelected flag is cleared before each toggle, whether the item is added or removed.
            FileUtil.updateAllSelected(false)
            // The check runs against the shared FileUtil state at click time, so repeated taps
            // alternate between add and delete. Delete is passed a newly built entity with the
            // same type, name and size.
            if (!FileUtil.isContainFile(entity.name)) {
                FileUtil.addFileSelectEntity(FileSelectEntity(entity.fileType, entity.name, entity.size))
                binding.ivSelect.isSelected = true
            } else {
                FileUtil.deleteFileSelectEntity(FileSelectEntity(entity.fileType, entity.name, entity.size))
                binding.ivSelect.isSelected = false
            }
        }
    }

    /**
     * Uses the same code-to-icon table as the receiver adapter, so a type code sent from either
     * side shows the same icon. Codes 6, 0 and anything unlisted show the unknown icon.
     */
    @DrawableRes
    private fun getIconResId(itemType: Int): Int {
        val iconId: Int
        when (itemType) {
            1 -> { // Contacts
                iconId = R.drawable.ic_contacts_icon
            }
            2 -> { // Video
                iconId = R.drawable.ic_wireless_video
            }
            3 -> {
                iconId = R.drawable.ic_wireless_phone
            }
            4 -> { // APP
                iconId = R.drawable.ic_apk_icon
            }
            5 -> { // Music
                iconId = R.drawable.ic_wireless_audio
            }
            7 -> {
                iconId = R.drawable.ic_wireless_txt
            }
            8 -> {
                iconId = R.drawable.ic_wireless_word
            }
            9 -> {
                iconId = R.drawable.ic_wireless_pdf
            }
            10 -> {
                iconId = R.drawable.ic_wireless_zip
            }
            else -> {
                iconId = R.drawable.ic_wireless_unknow
            }
        }
        return iconId
    }
}
