/*
 * Shows the receiving side's file list with name, human-readable size and an icon chosen from the
 * item's numeric type. Tapping a row toggles the item in FileUtilNew's selection and first clears
 * its all-selected flag. Selection is keyed only by entity.name, so entries that share a name
 * share a tick state. The icon table treats 6 and any unlisted code as unknown.
 */
package com.evraria.module_wireless_ransmission.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_wireless_ransmission.R
import com.evraria.module_wireless_ransmission.databinding.AdapterFileRecevierNewBinding
import com.evraria.module_wireless_ransmission.entity.FileEntityReceive
import com.evraria.module_wireless_ransmission.entity.FileSelectEntity
import com.evraria.module_wireless_ransmission.util.FileUtilNew

/**
 * 接收端的
 */
class MyWirelessRecevierAdapter(context: Context): BaseRvAdapter<FileEntityReceive, AdapterFileRecevierNewBinding>() {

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
     * ConvertUtils.byte2FitMemorySize picks the unit from the byte count, for example 2048 becomes
     * a kilobyte figure. The tick is restored from FileUtilNew on every rebind.
     */
    override fun bindView(binding: AdapterFileRecevierNewBinding, entity: FileEntityReceive, position: Int) {
        binding.tvApkName.text = entity.name
        binding.tvApkSize.text = ConvertUtils.byte2FitMemorySize(entity.size)
        binding.ivIcon.setImageResource(getIconResId(entity.type))
        binding.ivSelect.isSelected = FileUtilNew.isContainFile(entity.name)
        LogUtils.d(FileUtilNew.isContainFile(entity.name),"ssssss")
        LogUtils.d(entity.name,"ddddddd")
        binding.root.setOnClickListener {
            // The allSelected flag is cleared before every toggle, whether the item is added or removed.
            FileUtilNew.updateAllSelected(false)
            // Both branches build a fresh FileSelectEntity from type, name and size rather than
            // reusing a stored instance, so add and delete receive equal field values for the same
            // row.
            if (!FileUtilNew.isContainFile(entity.name)) {
                FileUtilNew.addFileSelectEntity(FileSelectEntity(entity.type, entity.name, entity.size))
                binding.ivSelect.isSelected = true
            } else {
                FileUtilNew.deleteFileSelectEntity(FileSelectEntity(entity.type, entity.name, entity.size))
                binding.ivSelect.isSelected = false
            }
        }
    }

    /**
     * Maps a type code to a drawable. For example, 9 gives the pdf icon and 3 gives the phone
     * icon, while 6, 0 or any code above 10 falls through to the unknown icon.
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
