/*
 * Shows installed APKs as selectable rows, each with its own icon, name and file size, and adds or
 * removes the APK from the shared WirelessSendFile selection on tap. Every bind builds a
 * FileInfoEntity with type code 4, which getIconResId in the other adapters maps to the APK icon.
 * Selection is keyed by apkPath, so it persists across rebinds.
 */
package com.evraria.module_wireless_ransmission.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.FileUtils
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.utils.ImageGlideUtils
import com.evraria.module_wireless_ransmission.databinding.AdapterWirdlessApkBinding
import com.evraria.module_wireless_ransmission.entity.ApkPackageInfoEntity
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.evraria.module_wireless_ransmission.util.WirelessSendFile
import java.io.File

class WirelessApkAdapter(context: Context) :
    BaseRvAdapter<ApkPackageInfoEntity, AdapterWirdlessApkBinding>() {
    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup
    ): AdapterWirdlessApkBinding {
        return AdapterWirdlessApkBinding.inflate(
            from,
            parent,
            false
        )
    }

    override fun bindView(
        binding: AdapterWirdlessApkBinding,
        entity: ApkPackageInfoEntity,
        position: Int
    ) {
        // ".apk" is appended only to the sent name, while the row shows apkName without it. The
        // size comes from File.length(), which is 0 when the path does not exist, while the
        // displayed size is computed separately by FileUtils.getSize.
        val itemEntity = FileInfoEntity(
            entity.apkName + ".apk",
            entity.apkPath,
            4,
            File(entity.apkPath).length(),
            entity.drawable
        )
        ImageGlideUtils.glideLoad(context, entity.drawable, binding.ivIcon)
        binding.tvApkName.text = entity.apkName
        binding.tvApkSize.text = FileUtils.getSize(entity.apkPath)
        binding.ivSelect.isSelected = WirelessSendFile.isFileInfoMapFile(entity.apkPath)
        // The membership test uses entity.apkPath, which is also the path stored in itemEntity, so
        // the check and the add/delete refer to the same key.
        binding.root.setOnClickListener {
            if (WirelessSendFile.isFileInfoMapFile(entity.apkPath)) {
                WirelessSendFile.deleteFileInfo(itemEntity)
                binding.ivSelect.isSelected = false
            } else {
                WirelessSendFile.addFileInfo(itemEntity)
                binding.ivSelect.isSelected = true

            }
        }
    }
}
