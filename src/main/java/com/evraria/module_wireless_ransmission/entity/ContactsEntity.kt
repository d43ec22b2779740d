package com.evraria.module_wireless_ransmission.entity

/**
 * One contact as JSON in a sent contact file.
 */
data class ContactsEntity(val name: String, val number: String)
