package com.evraria.module_wireless_ransmission.util

import com.evraria.module_wireless_ransmission.entity.ContactsInfo
import com.evraria.module_wireless_ransmission.entity.PinYinContactsInfoEntity
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

object PinyinUtils {
    /**
     * Uppercase and toneless, so a first letter can be compared with 'A'..'Z' directly.
     */
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    /**
     * Gives each contact the first letter of its name's pinyin ("#" for names not starting with a
     * letter) and sorts them by letter, "#" last, then by the name's pinyin.
     */
    fun HanToPin(list: List<ContactsInfo>): MutableList<PinYinContactsInfoEntity> {
        return list.map { info ->
            val pinyin = info.displayName.orEmpty().map {
                // Characters with no pinyin, such as Latin letters or digits, stay as themselves,
                // uppercased; with several readings the first is used.
                PinyinHelper.toHanyuPinyinStringArray(it, format)?.firstOrNull() ?: it.uppercaseChar().toString()
            }.joinToString("")
            val letter = pinyin.take(1)
            // A null or empty name, or one starting with a digit, gets "#".
            pinyin to PinYinContactsInfoEntity(if (letter.isNotEmpty() && letter[0] in 'A'..'Z') letter else "#", info)
        }.sortedWith(compareBy({ it.second.itemName == "#" }, { it.second.itemName }, { it.first }))
            .map { it.second }.toMutableList()
    }
}
