package com.evraria.module_wireless_ransmission.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A received file's record (table FileEntityReceive), one row per name.
 */
@Entity
data class FileEntityReceive(var type: Int, @PrimaryKey var name: String, var size: Long, var number: Int = 0)
