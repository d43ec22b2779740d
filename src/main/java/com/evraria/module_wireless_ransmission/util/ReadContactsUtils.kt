/*
 * Reads the phone's contacts in two steps. One query over all contacts gets each id and name, then
 * a query per contact gets the numbers whose contact id matches it.
 */
package com.evraria.module_wireless_ransmission.util

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import com.evraria.module_wireless_ransmission.entity.ContactsInfo
import com.evraria.module_wireless_ransmission.entity.ContactsNumber

object ReadContactsUtils {
    /**
     * Every contact of the phone with its phone numbers.
     */
    fun loadContacts(context: Context): MutableList<ContactsInfo> {
        val list = mutableListOf<ContactsInfo>()
        val resolver = context.contentResolver
        resolver.query(Contacts.CONTENT_URI, arrayOf(Contacts._ID, Contacts.DISPLAY_NAME), null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Indexes 0 and 1 follow the projection order, _ID then DISPLAY_NAME.
                val id = cursor.getLong(0)
                val numbers = mutableListOf<ContactsNumber>()
                // This runs one query per contact, so 300 contacts cost 301 queries. A null cursor
                // leaves that contact with an empty number list.
                resolver.query(Phone.CONTENT_URI, arrayOf(Phone.NUMBER), Phone.CONTACT_ID + "=?", arrayOf(id.toString()), null)?.use {
                    while (it.moveToNext()) numbers.add(ContactsNumber(it.getString(0)))
                }
                list.add(ContactsInfo(id, cursor.getString(1), numbers))
            }
        }
        return list
    }
}
