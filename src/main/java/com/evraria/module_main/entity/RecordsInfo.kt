package com.evraria.module_main.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One finished extraction; an id of 0 lets Room assign the next row id on insert.
 */
@Entity
data class RecordsInfo(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var name: String,
    var path: String,
    var formattedSize: String,
    var sizeInBytes: Long,
    var creationTime: String
)
