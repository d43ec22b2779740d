package com.evraria.module_wireless_ransmission.util

import android.os.Environment
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import java.io.File

/**
 * The files picked for sending, shared by every picking screen and keyed by path.
 */
object WirelessSendFile {
    /**
     * Keyed by path, so picking the same file twice keeps one entry.
     */
    val fileInfoMap = HashMap<String, FileInfoEntity>()

    /**
     * Without JvmName this function would clash on the JVM with the property's getter of the same
     * name.
     */
    @JvmName("fileInfoMapOf")
    fun getFileInfoMap(): HashMap<String, FileInfoEntity> = fileInfoMap

    fun addFileInfo(entity: FileInfoEntity) {
        fileInfoMap[entity.path] = entity
    }

    fun deleteFileInfo(entity: FileInfoEntity) {
        fileInfoMap.remove(entity.path)
    }

    fun isFileInfoMapFile(path: String?): Boolean = fileInfoMap.containsKey(path)

    fun isFileInfoMapExist(): Boolean = fileInfoMap.isNotEmpty()

    /**
     * Where received files are saved.
     */
    fun getSavePath(): File = File(Environment.getExternalStorageDirectory(), "WirelessTransfer").apply { mkdirs() }
}
