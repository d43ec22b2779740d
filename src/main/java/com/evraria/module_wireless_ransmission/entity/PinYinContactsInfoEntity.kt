package com.evraria.module_wireless_ransmission.entity

/**
 * A contact with the first pinyin letter of its name ("#" when there is none).
 */
data class PinYinContactsInfoEntity(val itemName: String, val contactsInfo: ContactsInfo)

/**
 * displayName may be null, and one contact can carry several numbers.
 */
data class ContactsInfo(val contactId: Long, val displayName: String?, val contactsNumbers: MutableList<ContactsNumber>)

data class ContactsNumber(val number: String?)
