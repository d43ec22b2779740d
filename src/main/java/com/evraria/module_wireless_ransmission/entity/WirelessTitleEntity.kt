package com.evraria.module_wireless_ransmission.entity

/**
 * The header sent as JSON before each file's bytes: the sender's fileType, the file name, its
 * byte count and the number of files in the batch.
 */
data class WirelessTitleEntity(val type: Int, val name: String, val size: Long, val number: Int)
