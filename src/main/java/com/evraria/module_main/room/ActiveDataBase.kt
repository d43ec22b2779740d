/*
 * Builds one shared Room database holding the map and RecordsInfo tables, and hands out a DAO for
 * each. MapDataRepo reaches it through dataBase, which builds the database from the application
 * context that BaseApplication returns.
 */
package com.evraria.module_main.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.evraria.lib_base.BaseApplication
import com.evraria.module_main.entity.RecordsInfo

@Database(entities = [MapData::class, RecordsInfo::class], version = 1, exportSchema = false)
abstract class ActiveDataBase : RoomDatabase() {
    abstract fun mapDataDao(): MapDataDao
    abstract fun recordsDao(): RecordsDao

    companion object {
        private const val RoomDatabaseName = "myapp.db"
        @Volatile private var INSTANCE: ActiveDataBase? = null

        val dataBase: ActiveDataBase
            get() {
                var base = INSTANCE
                if (base == null) {
                    base = synchronized(this) {
                        val baseApplication: BaseApplication = BaseApplication.getApplication()
                        // Checks INSTANCE again inside the lock, so a thread that waited here
                        // reuses the database the first thread built instead of building a second
                        // one.
                        val created = INSTANCE ?: Room.databaseBuilder(baseApplication, ActiveDataBase::class.java, RoomDatabaseName).build()
                        INSTANCE = created
                        created
                    }
                }
                return base
            }
    }
}
