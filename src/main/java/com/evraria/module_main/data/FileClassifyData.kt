/*
 * Holds an integer image value paired with a text label.
 */
package com.evraria.module_main.data

data class FileClassifyData(
    val image: Int,
    val text: String
)
