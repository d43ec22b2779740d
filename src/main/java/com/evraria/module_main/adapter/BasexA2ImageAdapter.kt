/*
 * Binds stored MapData rows to image items. Each image loads from the path held in mapValue. The
 * delete button removes the file and then the row through mapDataViewModel. The download button
 * hands the item to whoever set mItemClickListener.
 */
package com.evraria.module_main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.databinding.ItemBasexA2ImageElementBinding
import com.evraria.module_main.room.MapData
import com.evraria.module_main.room.mapDataViewModel
import java.io.File

class BasexA2ImageAdapter : BaseRvAdapter<MapData, ItemBasexA2ImageElementBinding>() {
    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemBasexA2ImageElementBinding {
        return ItemBasexA2ImageElementBinding.inflate(from, parent, false)
    }

    /**
     * Delete removes the file, when it still exists, and then its row by id; a row whose file is
     * already gone is removed too.
     */
    override fun bindView(binding: ItemBasexA2ImageElementBinding, entity: MapData, position: Int) {
        binding.ivImage.glide(entity.mapValue)
        binding.tvDelete.setOnClickListener {
            val file = File(entity.mapValue)
            // Short-circuit: delete() is tried only when the file exists. If it returns false, the
            // row is kept and no toast appears.
            if(!file.exists() || file.delete()){
                mapDataViewModel.delete(entity.id)
                toastShort("已删除")
            }
        }
        binding.tvDownload.setOnClickListener {
            // Download is not done here; the listener receives the view, position and row.
            mItemClickListener.itemClick(it, position, entity)
        }
    }
}
