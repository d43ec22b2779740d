/*
 * Binds the files queued for sending to rows that show the name, the size and an icon, and sets no
 * click handling. A row uses the entity's own drawable when it has one. Otherwise it shows a
 * bundled icon picked from the file type.
 */
package com.evraria.module_wireless_ransmission.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.utils.ImageGlideUtils
import com.evraria.module_wireless_ransmission.R
import com.evraria.module_wireless_ransmission.databinding.AdapterWirelessSendBinding
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.luck.picture.lib.utils.PictureFileUtils

class WirelessSendProAdapter(context: Context) :
    BaseRvAdapter<FileInfoEntity, AdapterWirelessSendBinding>() {
    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup
    ): AdapterWirelessSendBinding {
        return AdapterWirelessSendBinding.inflate(from, parent, false)
    }

    override fun bindView(
        binding: AdapterWirelessSendBinding,
        entity: FileInfoEntity,
        position: Int
    ) {
        binding.tvName.text = entity.name
        // A null drawable means the entity has no image of its own, so the fileType code picks the
        // icon. A non-null drawable is loaded through Glide.
        if (entity.drawable == null){
            binding.ivIcon.setImageResource(getIconResId(entity.fileType))
        }else{
            ImageGlideUtils.glideLoad(context,entity.drawable, binding.ivIcon)
        }

        // The size text here comes from PictureFileUtils, while the receive list uses
        // ConvertUtils, so the two lists can show the same byte count in different forms.
        binding.tvSize.text = PictureFileUtils.formatFileSize(entity.size)
    }
    /**
     * Uses the same code-to-icon table as the receive list. For example, type 4 gives the apk
     * icon, and type 6 gives the unknown icon.
     */
    private fun getIconResId(type: Int): Int {
        return when (type) {
            1 -> R.drawable.ic_contacts_icon
            2 -> R.drawable.ic_wireless_video
            3 -> R.drawable.ic_wireless_phone
            4 -> R.drawable.ic_apk_icon
            5 -> R.drawable.ic_wireless_audio
            7 -> R.drawable.ic_wireless_txt
            8 -> R.drawable.ic_wireless_word
            9 -> R.drawable.ic_wireless_pdf
            10 -> R.drawable.ic_wireless_zip
            else -> R.drawable.ic_wireless_unknow
        }
    }
}
