/*
 * Creates a contact in three provider inserts. The first makes an empty raw contact, whose new id
 * is parsed from the returned URI. Then a name row and a mobile number row are added, both tied to
 * that id and told apart by MIMETYPE.
 */
package com.evraria.module_wireless_ransmission.util

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts

object TelUtil {
    /**
     * Adds a contact with this name and mobile number to the phone's contacts; false when the
     * contacts provider refuses it.
     */
    fun addContact(context: Context, name: String, number: String): Boolean {
        val resolver = context.contentResolver
        // A null URI ends the call with false before any data row is written.
        val rawContactId = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, ContentValues()) ?: return false)
        resolver.insert(Data.CONTENT_URI, ContentValues().apply {
            put(Data.RAW_CONTACT_ID, rawContactId)
            put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
            put(StructuredName.DISPLAY_NAME, name)
        })
        resolver.insert(Data.CONTENT_URI, ContentValues().apply {
            put(Data.RAW_CONTACT_ID, rawContactId)
            put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
            put(Phone.NUMBER, number)
            put(Phone.TYPE, Phone.TYPE_MOBILE)
        })
        // The results of the two data inserts are not checked, so true says only that the raw
        // contact was created.
        return true
    }
}
