/*
 * Repository over FileClassDao that passes each entity's key to the matching query. FileEntity
 * rows are looked up and updated by path but deleted by name. Receive rows use name throughout.
 * Both lists come back as Flows, and every other call runs on the caller's thread.
 */
package com.evraria.module_wireless_ransmission.room

import com.evraria.module_wireless_ransmission.entity.FileEntity
import com.evraria.module_wireless_ransmission.entity.FileEntityReceive
import kotlinx.coroutines.flow.Flow

class FileClassRepo {
    /**
     * Fetched once per repository, and getDataBase builds the database the first time it is
     * called.
     */
    private val fileDao: FileClassDao = FileClassDataBase.getDataBase().dao()

    // 插入文件记录
    fun insertFile(bean: FileEntity) {
        fileDao.insertFile(bean)
    }

    // 更新文件记录
    fun updateFile(bean: FileEntity) {
        // The row is matched by path.
        fileDao.updateFile(
            bean.path,
            bean.fileType,
            bean.size,
            bean.name
        )
    }

    // 获取文件记录列表
    val allFile: Flow<List<FileEntity>>
        get() = fileDao.findAllFile()

    // 按路径查询文件记录
    fun selectFile(bean: FileEntity): FileEntity? {
        return fileDao.selectOneFile(bean.path)
    }

    // 删除一条文件记录
    fun deleteOneFile(bean: FileEntity) {
        // Deletes by name, so every FileEntity row with that name is removed, whatever its path.
        fileDao.delete(bean.name)
    }

    // 清空文件记录
    fun deleteAllFile() {
        fileDao.deleteAll()
    }


    // 插入接收记录
    fun insertFileReceive(bean: FileEntityReceive) {
        fileDao.insertFileReceive(bean)
    }

    // 更新接收记录
    fun updateFileReceive(bean: FileEntityReceive) {
        // Only type, size and number change, and an unknown name inserts nothing.
        fileDao.updateFileReceive(
            bean.type,
            bean.size,
            bean.number,
            bean.name,
        )
    }

    // 获取接收记录列表
    val allFileReceive: Flow<List<FileEntityReceive>>
        get() = fileDao.findAllFileReceive()

    // 按名称查询接收记录
    fun selectFileReceive(bean: FileEntityReceive): FileEntityReceive? {
        return fileDao.selectOneFileReceive(bean.name)
    }

    // 删除一条接收记录
    fun deleteOneFileReceive(bean: FileEntityReceive) {
        fileDao.deleteFileReceive(bean.name)
    }

    // 清空接收记录
    fun deleteAllFileReceive() {
        fileDao.deleteAllFileReceive()
    }

    companion object {
        //       单例模式
        // volatile 保证instance变量被赋值时对所有线程可见
        @Volatile
        private var instance: FileClassRepo? = null

        @JvmStatic
        fun getInstance(): FileClassRepo {
            // The volatile read skips the lock once the repository exists, and the second check
            // inside it stops two threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: FileClassRepo().also { instance = it }
            }
        }
    }
}
