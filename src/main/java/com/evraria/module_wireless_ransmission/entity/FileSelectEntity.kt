/*
 * Immutable fileType, name and size; data-class equality compares all three.
 */
package com.evraria.module_wireless_ransmission.entity

data class FileSelectEntity(val fileType: Int, val name: String, val size: Long)
