/*
 * Room DAO for the FileEntity and FileEntityReceive tables. The list queries return Flows that
 * emit again whenever their table changes. Every other call runs synchronously, so callers must
 * keep it off the main thread.
 */
package com.evraria.module_wireless_ransmission.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.evraria.module_wireless_ransmission.entity.FileEntity
import com.evraria.module_wireless_ransmission.entity.FileEntityReceive
import kotlinx.coroutines.flow.Flow

@Dao
interface FileClassDao {
    /**
     * Emits the whole table again after each change to FileEntity.
     */
    @Query("SELECT * FROM FileEntity")
    fun findAllFile(): Flow<List<FileEntity>>

    /**
     * Null when no row has this path.
     */
    @Query("SELECT * FROM FileEntity where path=:path")
    fun selectOneFile(path: String): FileEntity?

    @Query("DELETE FROM FileEntity where name=:name")
    fun delete(name: String)

    @Query("DELETE FROM FileEntity")
    fun deleteAll()

    /**
     * An insert that clashes on a key replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFile(bean: FileEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(file: FileEntity)

    /**
     * Matches the row by path and rewrites only fileType and size.
     */
    @Query("UPDATE FileEntity SET fileType=:fileType,size=:size where path =:path")
    fun updateFile(path: String, fileType: Int, size: Long, name: String)

    @Query("SELECT * FROM FileEntityReceive")
    fun findAllFileReceive(): Flow<List<FileEntityReceive>>

    /**
     * Null when no receive row has this name.
     */
    @Query("SELECT * FROM FileEntityReceive where name=:name")
    fun selectOneFileReceive(name: String): FileEntityReceive?

    @Query("DELETE FROM FileEntityReceive where name=:name")
    fun deleteFileReceive(name: String)

    @Query("DELETE FROM FileEntityReceive")
    fun deleteAllFileReceive()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFileReceive(bean: FileEntityReceive)

    /**
     * Rewrites type, size and number of the row with this name. If no row matches, nothing changes
     * and nothing is inserted.
     */
    @Query("UPDATE FileEntityReceive SET type=:type ,size=:size ,number=:number where name=:name")
    fun updateFileReceive(type: Int, size: Long, number: Int, name: String)
}
