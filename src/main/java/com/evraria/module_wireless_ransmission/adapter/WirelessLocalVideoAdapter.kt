/*
 * Binds LocalMedia videos to album cells. Each bind resolves a file path, loads the preview
 * through ImageGlideUtils and sets the check mark from WirelessSendFile's selection by that path.
 * A tap flips the file's membership in that selection.
 */
package com.evraria.module_wireless_ransmission.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.utils.ImageGlideUtils
import com.evraria.module_wireless_ransmission.databinding.AdapterWirdlessPhotoAlbumBinding
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.evraria.module_wireless_ransmission.util.WirelessSendFile
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.PictureFileUtils

/**
 * A video cell with its first frame; tapping it toggles the file (type 2) in the shared
 * WirelessSendFile selection.
 */
class WirelessLocalVideoAdapter(context: Context) : BaseRvAdapter<LocalMedia, AdapterWirdlessPhotoAlbumBinding>() {
    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): AdapterWirdlessPhotoAlbumBinding {
        return AdapterWirdlessPhotoAlbumBinding.inflate(from, parent, false)
    }

    override fun bindView(binding: AdapterWirdlessPhotoAlbumBinding, entity: LocalMedia, position: Int) {
        val path = if (PictureMimeType.isContent(entity.path)) PictureFileUtils.getPath(context, Uri.parse(entity.path)) else entity.path
        // Built once per bind and captured by the click handler, so adding and removing pass the
        // same entity.
        val itemEntity = FileInfoEntity(entity.fileName, path, 2, entity.size)
        ImageGlideUtils.glideLoad(context, path, binding.ivAlbum)
        binding.ivSelect.isSelected = WirelessSendFile.isFileInfoMapFile(path)
        binding.root.setOnClickListener {
            // Reads the shared selection on each tap, not the icon, so a recycled cell toggles by
            // its current item's state.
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
