package com.ralnevex.insurance.customer

/** Pinyin of whole strings, built on the per-character table of [PinyinUtils2]. */
object PinyinUtils {

    /** The pinyin of each Chinese character, other characters as they are; "" for null. */
    @JvmStatic
    fun toPinyin(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val sb = StringBuilder()
        for (c in text) sb.append(PinyinUtils2.toPinyin(c))
        return sb.toString()
    }

    @JvmStatic
    fun getPinyin(text: String?): String = toPinyin(text)

    /** True when the text holds at least one Chinese character. */
    @JvmStatic
    fun isChinese(text: String?): Boolean = text?.any { PinyinUtils2.isChinese(it) } == true

    @JvmStatic
    fun toUpperCase(text: String?): String = text?.uppercase() ?: ""
}
