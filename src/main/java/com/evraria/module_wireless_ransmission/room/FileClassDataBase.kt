/*
 * Room database that stores both file tables in fileClass.db and is built from the application
 * context. getDataBase returns the cached instance, or builds one while holding the companion's
 * lock and caches it.
 */
package com.evraria.module_wireless_ransmission.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.evraria.lib_base.BaseApplication
import com.evraria.module_wireless_ransmission.entity.FileEntity
import com.evraria.module_wireless_ransmission.entity.FileEntityReceive

/**
 * Schema version 1 with no exported schema file, so changing either entity needs a version bump
 * and a migration.
 */
@Database(
    entities = [FileEntity::class, FileEntityReceive::class],
    version = 1,
    exportSchema = false
)
abstract class FileClassDataBase : RoomDatabase() {
    // 文件记录的访问接口
    abstract fun dao(): FileClassDao

    companion object {
        // 单例模式
        private var INSTANCE: FileClassDataBase? = null
        private const val RoomDatabaseName = "fileClass.db"

        fun getDataBase(): FileClassDataBase {
            return INSTANCE ?: synchronized(this) {
                Room.databaseBuilder(
                    BaseApplication.getApplication(),
                    FileClassDataBase::class.java,
                    RoomDatabaseName
                )
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
