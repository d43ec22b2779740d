/*
 * Binds contacts, grouped by their itemName letter, to selectable rows. Each bind derives a
 * per-contact JSON path under filesDir, shows the letter header, name and first number, and marks
 * the row from WirelessSendFile's selection by that path. The file itself is made only on a tap.
 */
package com.evraria.module_wireless_ransmission.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_wireless_ransmission.databinding.AdapterWirdlessContactsBinding
import com.evraria.module_wireless_ransmission.entity.ContactsEntity
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.evraria.module_wireless_ransmission.entity.PinYinContactsInfoEntity
import com.evraria.module_wireless_ransmission.util.WirelessSendFile
import java.io.File

/**
 * A contact row, headed by its letter where a letter's group starts. Tapping it writes the
 * contact's JSON file (once) and toggles that file (type 1) in the shared WirelessSendFile
 * selection, as WirelessSendContactsActivity does for all.
 */
class WirelessContactsAdapter(context: Context) : BaseRvAdapter<PinYinContactsInfoEntity, AdapterWirdlessContactsBinding>() {
    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): AdapterWirdlessContactsBinding {
        return AdapterWirdlessContactsBinding.inflate(from, parent, false)
    }

    override fun bindView(binding: AdapterWirdlessContactsBinding, entity: PinYinContactsInfoEntity, position: Int) {
        val info = entity.contactsInfo
        val fileName = "通讯录-" + info.contactId
        // The path depends only on contactId; for example, id 12 gives filesDir plus the fixed
        // prefix, then 12.json, so a contact maps to the same selection entry on every bind.
        val filePath = "${context.filesDir.absolutePath}/${fileName}.json"
        // Needs the list sorted so that equal itemName values sit together: with letters A, A, B
        // the header shows at positions 0 and 2 only.
        val firstOfLetter = position == 0 || getDataList()[position - 1].itemName != entity.itemName
        binding.tvLetter.visibility = if (firstOfLetter) View.VISIBLE else View.GONE
        binding.tvLetter.text = entity.itemName
        binding.tvName.text = info.displayName
        // Left blank when the contact has no numbers.
        binding.tvNumber.text = info.contactsNumbers.firstOrNull()?.number
        binding.ivSelect.isSelected = WirelessSendFile.isFileInfoMapFile(filePath)
        binding.root.setOnClickListener {
            // An existing file is kept as it is, so later changes to the contact do not reach it.
            if (!FileUtils.isFileExists(filePath)) {
                val name = if (info.displayName.isNullOrEmpty()) "未知" else info.displayName
                val number = info.contactsNumbers.firstOrNull()?.number
                // An empty name or number falls back to a fixed placeholder, so the JSON always
                // has both fields.
                val phone = if (number.isNullOrEmpty()) "123456" else number
                FileIOUtils.writeFileFromString(filePath, GsonUtils.toJson(ContactsEntity(name, phone)))
            }
            // The size is read from the file just written or already present.
            val fileInfoEntity = FileInfoEntity(fileName, filePath, 1, File(filePath).length())
            if (WirelessSendFile.isFileInfoMapFile(filePath)) {
                WirelessSendFile.deleteFileInfo(fileInfoEntity)
                binding.ivSelect.isSelected = false
            } else {
                WirelessSendFile.addFileInfo(fileInfoEntity)
                binding.ivSelect.isSelected = true
            }
        }
    }
}
