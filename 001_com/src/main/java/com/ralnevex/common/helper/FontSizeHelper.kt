package com.ralnevex.common.helper

import android.content.Context
import com.ralnevex.common.base.init.BrAppInitHelper

/**
 * The text size the user picked in the settings (small, standard or big), kept in the app's
 * preferences. Screens read it to size their text and lists.
 */
object FontSizeHelper {

    enum class FontSize {
        SMALL,
        NORMAL,
        BIG
    }

    private const val SP_NAME = "sp_font_size"
    private const val KEY_FONT_SIZE = "key_font_size"

    private fun prefs() =
        BrAppInitHelper.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getFontSize(): FontSize {
        val index = prefs().getInt(KEY_FONT_SIZE, FontSize.NORMAL.ordinal)
        return FontSize.values().getOrElse(index) { FontSize.NORMAL }
    }

    @JvmStatic
    fun setFontSize(fontSize: FontSize) {
        prefs().edit().putInt(KEY_FONT_SIZE, fontSize.ordinal).apply()
    }

    @JvmStatic
    fun getCurrentFontSize(): FontSize = getFontSize()

    @JvmStatic
    fun getDefaultFontSize(): FontSize = getFontSize()

    @JvmStatic
    fun isBigFont(): Boolean = getFontSize() == FontSize.BIG

    @JvmStatic
    fun isBigRatio(): Boolean = isBigFont()

    @JvmStatic
    fun isLargeFont(): Boolean = isBigFont()

    val isLargeFont: Boolean
        @JvmName("largeFont") get() = isBigFont()

    /** There is no size above big. */
    val isExtraLargeFont: Boolean
        get() = false
}
