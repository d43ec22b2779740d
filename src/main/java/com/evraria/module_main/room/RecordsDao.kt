/*
 * Insert and delete run synchronously on the caller's thread inside a transaction; getAllData
 * returns LiveData that re-queries the whole table after changes.
 */
package com.evraria.module_main.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.evraria.module_main.entity.RecordsInfo

@Dao
interface RecordsDao {
    @Insert
    fun insert(records: RecordsInfo)

    @Delete
    fun delete(records: RecordsInfo)

    @Query("SELECT * FROM RecordsInfo")
    fun getAllData(): LiveData<List<RecordsInfo>>
}
