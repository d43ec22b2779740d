/*
 * Shows the four video tools as rows of title and icon, which BaseRvAdapter fills from the fixed
 * list of pairs. A clicked row's position and pair go to the listener set with
 * setOnListClickListener.
 */
package com.evraria.function_remove_watermark.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.function_remove_watermark.R
import com.evraria.function_remove_watermark.databinding.AdapterRemoveVideoToolBinding
import com.evraria.lib_base.model.BaseRvAdapter

/**
 * The tools of the video page, in the order RemoveWatermarkFragment dispatches clicks on:
 * 0 reverse, 1 crop, 2 speed, 3 time cut.
 */
class RemoveVideoAdapter(context: Context) :
    BaseRvAdapter<Pair<String, Int>, AdapterRemoveVideoToolBinding>(
        mutableListOf(
            "视频倒放" to R.drawable.ic_remove_tool_upend,
            "视频裁剪" to R.drawable.ic_remove_tool_clip,
            "视频变速" to R.drawable.ic_remove_tool_speed,
            "时长剪切" to R.drawable.ic_remove_tool_cut
        )
    ) {

    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup) =
        AdapterRemoveVideoToolBinding.inflate(from, parent, false)

    override fun bindView(binding: AdapterRemoveVideoToolBinding, item: Pair<String, Int>, position: Int) {
        binding.title.text = item.first
        binding.toolImg.setImageResource(item.second)
        // The position is the one bound at this point. The list never changes, so the position
        // matches the tool order above. The listener must be set before any row is clicked,
        // because the click reads the lateinit field.
        binding.root.setOnClickListener { mItemClickListener.itemClick(it, position, item) }
    }
}
