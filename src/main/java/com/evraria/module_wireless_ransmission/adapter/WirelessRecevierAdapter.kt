/*
 * Binds received-file entries to rows that show the name, a readable size and an icon for the
 * type. Each row's tap goes to the base adapter's item click listener along with the row's
 * position and entity.
 */
package com.evraria.module_wireless_ransmission.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_wireless_ransmission.R
import com.evraria.module_wireless_ransmission.databinding.AdapterFileRecevierBinding
import com.evraria.module_wireless_ransmission.entity.WirelessTitleEntity

/**
 * 描述: 接收文件列表
 */
class WirelessRecevierAdapter(context: Context) :
    BaseRvAdapter<WirelessTitleEntity, AdapterFileRecevierBinding>() {
    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup
    ): AdapterFileRecevierBinding {
        return AdapterFileRecevierBinding.inflate(from, parent, false)
    }

    override fun bindView(
        binding: AdapterFileRecevierBinding,
        entity: WirelessTitleEntity,
        position: Int
    ) {
        binding.tvApkName.text = entity.name
        // ConvertUtils turns the raw byte count into text in the unit that fits best.
        binding.tvApkSize.text = ConvertUtils.byte2FitMemorySize(entity.size)
        binding.ivIcon.setImageResource(getIconResId(entity.type));
        // The position and entity passed on a tap are the ones captured when this row was last
        // bound.
        binding.root.setOnClickListener { v -> mItemClickListener.itemClick(v,position,entity) }
    }
    /**
     * Maps a type code to a drawable. Codes 1 to 5 and 7 to 10 each have their own icon. Code 6,
     * zero, negative codes and anything above 10 all fall through to the unknown icon.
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
