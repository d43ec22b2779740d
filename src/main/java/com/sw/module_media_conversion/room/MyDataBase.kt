/*
 * Declares the version 1 Room database holding JLEntity rows and hands out one shared instance,
 * built from the BaseApplication context, from which Repository takes its JLDao.
 */
package com.sw.module_media_conversion.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.evraria.lib_base.BaseApplication

@Database(entities = [JLEntity::class],
    version = 1)
abstract class MyDataBase: RoomDatabase() {
    abstract fun jlDao(): JLDao

    companion object{
        private var INSTANCE: MyDataBase? = null
        private const val RoomDatabaseName = "JLDATABASE"

        // 懒加载方式获取数据库实例
        fun getDataBase(): MyDataBase {
            // Builds the database under the companion's lock only when INSTANCE is null; later
            // calls return the cached instance.
            return INSTANCE?: synchronized(this) {
                val instance = Room.databaseBuilder(
                    BaseApplication.getApplication(),
                    MyDataBase::class.java,
                    RoomDatabaseName
                ).build()
                // 将创建的实例赋值给 INSTANCE 以便复用
                INSTANCE = instance
                instance
            }
        }
    }
}
