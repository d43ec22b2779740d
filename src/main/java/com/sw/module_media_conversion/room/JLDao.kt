/*
 * Room access interface for the JLDATABASE table, reading and deleting rows by path or by entity;
 * getAll returns a Flow that Room re-emits whenever the table changes.
 */
package com.sw.module_media_conversion.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface JLDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: JLEntity)

    @Delete()
    fun delete(entity: JLEntity)

    @Query("SELECT * FROM JLDATABASE")
    fun getAll(): Flow<List<JLEntity>>

    @Query("select * from JLDATABASE WHERE path= :path")
    fun getByPath(path: String): JLEntity

    @Query("delete from JLDATABASE WHERE path= :path")
    fun deleteJLByString(path: String)

    /**
     * Returns the number of rows with this path, so 0 means the path is absent;
     * Repository.insertJL checks this before inserting.
     */
    @Query("select count(*) from JLDATABASE WHERE path= :path")
    fun isPathExists(path: String): Int
}
