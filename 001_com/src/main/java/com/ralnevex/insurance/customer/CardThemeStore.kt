/*
 * Keeps the card theme name in a LiveData seeded from saved preferences; setSkin saves the name,
 * then publishes it.
 */
package com.ralnevex.insurance.customer

import androidx.lifecycle.MutableLiveData

/**
 * 卡片主题状态存储
 */
object CardThemeStore {

    private const val SP_KEY = "sp_ai_insurance_practice_card_theme"

    // 默认蓝色
    val skinLiveData = MutableLiveData(SpUtils.getString(SP_KEY, "blue"))

    fun setSkin(skin: String) {
        SpUtils.saveStringIfChanged(skin, SP_KEY)
        skinLiveData.value = skin
    }

    /**
     * Any other value, including the default, reads as not grey.
     */
    fun isGrey(): Boolean = skinLiveData.value == "grey"
}
