package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The life config (AppConfig.lifeConfig, cached as config_life, bundled as TimelyConfigLife.json):
 * the physique (habitus) types the user can pick.
 */
class UserConfig {
    @SerializedName("habitusList")
    private val habitusList: List<VoiceInfoEntity>? = null

    /** A config without habitus types is replaced by the bundled one. */
    val isValid: Boolean
        get() = !habitusList.isNullOrEmpty()

    fun getHabitusList(): List<VoiceInfoEntity>? = habitusList
}
