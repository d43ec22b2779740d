package com.sw.module_media_conversion.room

import androidx.room.Entity
import androidx.room.PrimaryKey

// 实体类，对应于数据库中的 JLDATABASE 表
@Entity(tableName = "JLDATABASE")
data class JLEntity(
    var path: String,
    var createTime: String,
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L
)
