/*
 * Runs raw SQL against the map table. The write methods are plain blocking calls, and selectAll
 * returns a Flow that Room runs again whenever the table changes.
 */
package com.evraria.module_main.room

import androidx.room.Dao
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface MapDataDao {
    /**
     * Leaves id out so SQLite generates it, and the table has no other unique column, so each call
     * adds a new row.
     */
    @Query("INSERT OR REPLACE INTO map (mapKey,mapValue,mapNote) VALUES(:mapKey,:mapValue,:mapNote) ")
    fun insert(mapKey: String, mapValue: String, mapNote: String)

    @Query("DELETE FROM map WHERE id =:id")
    fun delete(id: Int)

    @Query("DELETE FROM map ")
    fun deleteAll()

    @Query("UPDATE map SET mapKey = :mapKey ,mapValue = :mapValue ,mapNote = :mapNote WHERE id =:id")
    fun update(id: Int, mapKey: String, mapValue: String, mapNote: String)

    @Query("SELECT * FROM map")
    fun selectAll(): Flow<List<MapData>>
}
