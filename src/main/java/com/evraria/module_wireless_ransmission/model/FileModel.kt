/*
 * Forwards the two kinds of file records, FileEntity and FileEntityReceive, to the FileClassRepo
 * singleton. The LiveData getters turn the repo streams into LiveData on the model's coroutine
 * context. The insert methods act as upserts: within one coroutine they look the record up and
 * then insert it if absent or update it if found. Deletes run in their own coroutine.
 */
package com.evraria.module_wireless_ransmission.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.blankj.utilcode.util.LogUtils
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.module_wireless_ransmission.entity.FileEntity
import com.evraria.module_wireless_ransmission.entity.FileEntityReceive
import com.evraria.module_wireless_ransmission.room.FileClassRepo

import kotlinx.coroutines.launch

class FileModel : BaseViewModel() {

    /**
     * A getter, so each access builds a new LiveData; an observer should keep the one it gets
     * rather than read the property again.
     */
    val allFile: LiveData<List<FileEntity>> get() {
        return FileClassRepo.getInstance().allFile.asLiveData(coroutineContext)
    }

    fun insertFile(bean: FileEntity) {
        launch(coroutineContext) {
            // The lookup and the write run in order in the same coroutine; two calls for the same
            // record launch separate coroutines.
            val fileEntity = FileClassRepo.getInstance().selectFile(bean)
            if (fileEntity == null) {
                FileClassRepo.getInstance().insertFile(bean)
            } else {
                FileClassRepo.getInstance().updateFile(bean)
            }
        }
    }

    fun deleteFile(bean: FileEntity) {
        launch(coroutineContext) {
            FileClassRepo.getInstance().deleteOneFile(bean)
        }
    }

    val allFileReceive: LiveData<List<FileEntityReceive>> get() {
        return FileClassRepo.getInstance().allFileReceive.asLiveData(coroutineContext)
    }

    fun insertFileReceive(bean: FileEntityReceive) {
        launch(coroutineContext) {
            val receiveFileEntity = FileClassRepo.getInstance().selectFileReceive(bean)
            LogUtils.d("dddddd", "ddddddd")
            if (receiveFileEntity == null) {
                FileClassRepo.getInstance().insertFileReceive(bean)
            } else {
                FileClassRepo.getInstance().updateFileReceive(bean)
            }
        }
    }

    fun deleteFileReceive(bean: FileEntityReceive) {
        launch(coroutineContext) {
            FileClassRepo.getInstance().deleteOneFileReceive(bean)
        }
    }
}
