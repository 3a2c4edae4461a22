/*
 * Carries one barrage item for the danmaku view: its text, an img string and an Int defImg, plus
 * an optional marginTop and the BaseDanmaku tied to it.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import master.flame.danmaku.danmaku.model.BaseDanmaku

data class Barrage(
    @SerializedName("content") val content: String?,
    @SerializedName("img") val img: String?,
    @SerializedName("defImg") val defImg: Int,
    @SerializedName("marginTop") var marginTop: Int? = null,
    @SerializedName("baseDanmaku") var baseDanmaku: BaseDanmaku? = null
)
