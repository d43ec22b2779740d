/*
 * Builds one row for each file offered for sending: it resolves the path, picks an icon and a
 * numeric type code from the extension, and lets a tap add or remove the file from the shared
 * WirelessSendFile selection. getViewBinding inflates the row without attaching it, and bindView
 * does all per-item work on each bind. The row keeps no selection state of its own, so the tick
 * always reflects WirelessSendFile for the resolved path and survives view recycling. Path
 * resolution must come first, because the extension, displayed size and selection key all use the
 * resolved value.
 */
package com.evraria.module_wireless_ransmission.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.utils.ImageGlideUtils
import com.evraria.module_wireless_ransmission.R
import com.evraria.module_wireless_ransmission.databinding.AdapterWirdlessFileBinding
import com.evraria.module_wireless_ransmission.entity.FileEntity
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.evraria.module_wireless_ransmission.util.WirelessSendFile
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.utils.PictureFileUtils

/**
 * 无线传输的
 */
class MyWirelessFileAdapter(context: Context): BaseRvAdapter<FileEntity, AdapterWirdlessFileBinding>() {
    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup
    ): AdapterWirdlessFileBinding {
        return AdapterWirdlessFileBinding.inflate(
            from,
            parent,
            false
        )
    }

    /**
     * A new FileInfoEntity is built on every bind, and the click listener captures that instance,
     * so a tap always adds or removes the entity from the latest bind.
     */
    override fun bindView(binding: AdapterWirdlessFileBinding, entity: FileEntity, position: Int) {
        var file: String? = null
        // content:// URIs are resolved to a real file path first
        file = if (PictureMimeType.isContent(entity.path)) {
            PictureFileUtils.getPath(context, Uri.parse(entity.path))
        } else {
            entity.path
        }
        LogUtils.d(file)
            // If resolution returns null, the original entity.path is used as the path. The type
            // code starts at 6 and stays 6 for any extension not matched below; for example,
            // "photo.jpg" keeps 6 and gets the unknown icon.
            val itemEntity = FileInfoEntity(entity.name, file ?: entity.path, 6, entity.size)
            // "doc" and "docx" both map to 8, and the txt/word/pdf/zip codes 7 to 10 match the
            // icon table in the other adapters' getIconResId.
            when (FileUtils.getFileExtension(file)) {
                "txt" -> {
                    itemEntity.fileType = 7
                    ImageGlideUtils.glideLoad(context, R.drawable.ic_wireless_txt, binding.ivIcon)
                }
                "doc" -> {
                    itemEntity.fileType = 8
                    ImageGlideUtils.glideLoad(context, R.drawable.ic_wireless_word, binding.ivIcon)
                }
                "docx" -> {
                    itemEntity.fileType = 8
                    ImageGlideUtils.glideLoad(context, R.drawable.ic_wireless_word, binding.ivIcon)
                }
                "pdf" -> {
                    itemEntity.fileType = 9
                    ImageGlideUtils.glideLoad(context, R.drawable.ic_wireless_pdf, binding.ivIcon)
                }
                "zip" -> {
                    itemEntity.fileType = 10
                    ImageGlideUtils.glideLoad(context, R.drawable.ic_wireless_zip, binding.ivIcon)
                }
                else -> {
                    ImageGlideUtils.glideLoad(
                        context,
                        R.drawable.ic_wireless_unknow,
                        binding.ivIcon
                    )
                }
            }
        binding.tvApkName.text = entity.name
        // The displayed size is read from the resolved file, while the size stored in itemEntity
        // comes from entity.size, so the two can differ.
        binding.tvApkSize.text = FileUtils.getSize(file)
        // Selection is keyed by the resolved path, so each rebind restores the tick from the shared
        // send list rather than from view state.
        binding.ivSelect.isSelected = WirelessSendFile.isFileInfoMapFile(itemEntity.path)
        binding.root.setOnClickListener {
            // Membership is read again from the shared store at click time rather than from the
            // view, so the toggle stays correct if the same path was changed from another row.
            if (WirelessSendFile.isFileInfoMapFile(itemEntity.path)) {
                WirelessSendFile.deleteFileInfo(itemEntity)
                binding.ivSelect.isSelected = false
            } else {
                WirelessSendFile.addFileInfo(itemEntity)
                binding.ivSelect.isSelected = true
            }
        }
    }
}
