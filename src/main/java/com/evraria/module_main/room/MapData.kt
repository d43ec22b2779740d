/*
 * One row of the map table: key, value and note strings, plus an integer id that the table
 * generates.
 */
package com.evraria.module_main.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "map")
data class MapData(
        var mapKey: String,
        var mapValue: String,
        var mapNote: String,
        @PrimaryKey(autoGenerate = true)
        var id: Int = 0
)
