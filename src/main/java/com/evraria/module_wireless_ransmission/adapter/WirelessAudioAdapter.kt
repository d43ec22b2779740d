/*
 * Binds LocalMedia audio items to rows of the shared file layout. Each bind resolves a real file
 * path, shows the name and a readable size, and sets the check mark from WirelessSendFile's
 * selection. The click handler reads that shared selection again on every tap, so a change made
 * elsewhere is respected.
 */
package com.evraria.module_wireless_ransmission.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_wireless_ransmission.R
import com.evraria.module_wireless_ransmission.databinding.AdapterWirdlessFileBinding
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.evraria.module_wireless_ransmission.util.WirelessSendFile
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.PictureFileUtils

/**
 * An audio row; tapping it toggles the file (type 5) in the shared WirelessSendFile selection.
 */
class WirelessAudioAdapter(context: Context) : BaseRvAdapter<LocalMedia, AdapterWirdlessFileBinding>() {
    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): AdapterWirdlessFileBinding {
        return AdapterWirdlessFileBinding.inflate(from, parent, false)
    }

    override fun bindView(binding: AdapterWirdlessFileBinding, entity: LocalMedia, position: Int) {
        val path = if (PictureMimeType.isContent(entity.path)) PictureFileUtils.getPath(context, Uri.parse(entity.path)) else entity.path
        val itemEntity = FileInfoEntity(entity.fileName, path, 5, entity.size)
        binding.ivIcon.setImageResource(R.drawable.ic_wireless_audio)
        binding.tvApkName.text = entity.fileName
        // Picks a unit that fits the byte count.
        binding.tvApkSize.text = ConvertUtils.byte2FitMemorySize(entity.size)
        binding.ivSelect.isSelected = WirelessSendFile.isFileInfoMapFile(path)
        binding.root.setOnClickListener {
            // Checks the current selection rather than the icon state, so a reused row still
            // toggles correctly.
            if (WirelessSendFile.isFileInfoMapFile(path)) {
                WirelessSendFile.deleteFileInfo(itemEntity)
                binding.ivSelect.isSelected = false
            } else {
                WirelessSendFile.addFileInfo(itemEntity)
                binding.ivSelect.isSelected = true
            }
        }
    }
}
