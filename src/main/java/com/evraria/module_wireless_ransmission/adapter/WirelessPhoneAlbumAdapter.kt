/*
 * Shows album entries as selectable thumbnails and keeps their selection in WirelessSendFile,
 * keyed by each entry's path, not in the adapter. Each bind reads the current state from that
 * store, and a tap toggles the entry there and flips the row's indicator to match.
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
import com.luck.picture.lib.utils.PictureFileUtils

class WirelessPhoneAlbumAdapter(context: Context) :
    BaseRvAdapter<FileInfoEntity, AdapterWirdlessPhotoAlbumBinding>() {
    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup
    ): AdapterWirdlessPhotoAlbumBinding {
        return AdapterWirdlessPhotoAlbumBinding.inflate(from, parent, false)
    }

    override fun bindView(
        binding: AdapterWirdlessPhotoAlbumBinding,
        entity: FileInfoEntity,
        position: Int
    ) {
        val path =
            if (PictureMimeType.isContent(entity.path)) PictureFileUtils.getPath(context, Uri.parse(entity.path)) else entity.path

        // Content-scheme paths are parsed into a Uri before Glide loads them; any other path goes
        // to Glide as a plain string.
        if (PictureMimeType.isContent(entity.path)){
            ImageGlideUtils.glideLoad(context, Uri.parse(entity.path),binding.ivAlbum)
        }else{
            ImageGlideUtils.glideLoad(context,entity.path,binding.ivAlbum)
        }
        // This is read again on every bind so that a recycled row shows the shared store's state
        // for its new entry, not the state of the one it showed before.
        binding.ivSelect.isSelected = WirelessSendFile.isFileInfoMapFile(entity.path)
        binding.root.setOnClickListener{
            // The tap changes the store and the indicator together, without a rebind. The store
            // decides the branch, so a second tap on the same entry undoes the first.
            if (WirelessSendFile.isFileInfoMapFile(entity.path)) {
                WirelessSendFile.deleteFileInfo(entity)
                 binding.ivSelect.isSelected = false
            }else{
                WirelessSendFile.addFileInfo(entity)
                binding.ivSelect.isSelected = true
            }
        }
    }
}
