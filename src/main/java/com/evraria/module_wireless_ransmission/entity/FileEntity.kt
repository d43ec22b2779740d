package com.evraria.module_wireless_ransmission.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A sent file's record (table FileEntity), one row per path.
 */
@Entity
data class FileEntity(@PrimaryKey var path: String, var fileType: Int, var name: String, var size: Long) {
    /**
     * Room ignores this constructor; rows read from the table use the primary one.
     */
    @Ignore
    constructor(fileType: Int, name: String, size: Long) : this("", fileType, name, size)
}
