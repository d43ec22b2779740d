/*
 * Gives the whole process one way into the map DAO. getInstance creates a single repository the
 * first time it is called, and that repository fetches the DAO from the shared database when it is
 * built. Each method passes straight to the DAO, with no caching or thread switching.
 */
package com.evraria.module_main.room

import kotlinx.coroutines.flow.Flow

class MapDataRepo {
    private val thisDao: MapDataDao

    init {
        val db = ActiveDataBase.dataBase
        thisDao = db.mapDataDao()
    }

    fun insert(mapKey: String,mapValue: String,mapNote: String) {
        thisDao.insert(mapKey,mapValue,mapNote)
    }

    fun delete(id: Int) {
        thisDao.delete(id)
    }

    fun deleteAll() {
        thisDao.deleteAll()
    }

    fun update(id: Int, mapKey: String,mapValue: String,mapNote: String) {
        thisDao.update(id,mapKey,mapValue,mapNote)
    }

    fun selectAll(): Flow<List<MapData>> {
        return thisDao.selectAll()
    }

    companion object {
        @Volatile
        private var instance: MapDataRepo? = null

        @JvmStatic
        fun getInstance(): MapDataRepo {
            // The second null check inside synchronized stops callers that race here from creating
            // two repositories.
            return instance ?: synchronized(this) {
                instance ?: MapDataRepo().also { instance = it }
            }
        }
    }
}
