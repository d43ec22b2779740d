/*
 * Second selection holder with the same name-keyed map and allSelected flag as FileUtil. Its state
 * is separate, so changes here never show in FileUtil.
 */
package com.evraria.module_wireless_ransmission.util

import com.evraria.module_wireless_ransmission.entity.FileSelectEntity

object FileUtilNew {
    var allSelected: Boolean = false
        private set
    val fileSelectMap = HashMap<String, FileSelectEntity>()

    fun updateAllSelected(allSelected: Boolean) {
        this.allSelected = allSelected
    }

    fun addFileSelectEntity(fileSelectEntity: FileSelectEntity) {
        // The first entity per name is kept, and later ones with that name are dropped.
        if (!fileSelectMap.containsKey(fileSelectEntity.name)) {
            fileSelectMap[fileSelectEntity.name] = fileSelectEntity
        }
    }

    fun deleteFileSelectEntity(fileSelectEntity: FileSelectEntity) {
        if (fileSelectMap.containsKey(fileSelectEntity.name)) {
            fileSelectMap.remove(fileSelectEntity.name)
        }
    }

    fun isContainFile(key: String): Boolean {
        return fileSelectMap.containsKey(key)
    }

    /**
     * Example: with a, b and c selected, passing a map with keys a and b leaves only c.
     */
    fun deleteAllFileSelect(map: HashMap<String, FileSelectEntity>) {
        map.forEach {
            fileSelectMap.remove(it.key)
        }
    }
}
