package com.ralnevex.utils.format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads what an 18-character resident ID number carries: the birth date (characters 7 to 14,
 * yyyyMMdd) and the sex (the 17th character: odd for men, even for women). A number of another
 * shape gives null for both.
 */
class IdcardInfoExtractor(private val idCard: String?) {

    fun getBirthDate(): Date? {
        val card = idCard?.takeIf { it.length == 18 } ?: return null
        return try {
            SimpleDateFormat("yyyyMMdd", Locale.ROOT).apply { isLenient = false }.parse(card.substring(6, 14))
        } catch (e: Exception) {
            null
        }
    }

    /** "男" or "女". */
    fun getGender(): String? {
        val card = idCard?.takeIf { it.length == 18 } ?: return null
        val digit = card[16].digitToIntOrNull() ?: return null
        return if (digit % 2 == 1) "男" else "女"
    }
}
