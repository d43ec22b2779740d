/*
 * Shows a fixed menu of five file categories, each an icon with a label. A tap on a row passes its
 * position and category to the item click listener.
 */
package com.evraria.module_main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_main.R
import com.evraria.module_main.data.FileClassifyData
import com.evraria.module_main.databinding.ItemHomeSecondRyBinding

/**
 * The list order sets the position reported on click: 0 apps, 1 images, 2 video, 3 audio, 4
 * contacts.
 */
class HomeSecondRy : BaseRvAdapter<FileClassifyData, ItemHomeSecondRyBinding>(
    mutableListOf(
        FileClassifyData(R.drawable.yingyong, "应用"),
        FileClassifyData(R.drawable.tupian, "图片"),
        FileClassifyData(R.drawable.shiping, "视频"),
        FileClassifyData(R.drawable.yingyue, "音频"),
        FileClassifyData(R.drawable.lianxi, "联系人")))
{
    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup
    ): ItemHomeSecondRyBinding {
        return ItemHomeSecondRyBinding.inflate(from, parent, false)
    }

    override fun bindView(binding: ItemHomeSecondRyBinding, entity: FileClassifyData, position: Int) {
        binding.secondRyIv.setImageResource(entity.image)
        binding.secondRyTv.text = entity.text
        // The whole row is the click target, so the listener sees the root view.
        binding.root.setOnClickListener {
            mItemClickListener.itemClick(it, position, entity)
        }
    }
}
