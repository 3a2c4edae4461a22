package com.ralnevex.insurance.customer

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * The weather part of a voice reply: the forecast of each day and the life indices, shown by the
 * weather card (WeatherFragment reads content back from its JSON).
 */
class VoiceContentData : BaseModel() {

    var content: Content? = null

    override fun parse(context: Context, jsonObject: JSONObject, listener: ParseCallback?): Boolean {
        content = Gson().fromJson(jsonObject.toString(), Content::class.java)
        return content != null
    }

    class Content(
        @SerializedName("weatherList") val weatherList: List<WeatherItem>?,
        @SerializedName("exponentList") val exponentList: List<Item>?
    )

    /** One day: its date (ms), lowest and highest temperature, and the weather codes of the icon. */
    class WeatherItem(
        @SerializedName("date") val date: Long,
        @SerializedName("temperature_low") val temperature_low: String?,
        @SerializedName("temperature_high") val temperature_high: String?,
        @SerializedName("weatherCode") val weatherCode: Int,
        @SerializedName("iconType") val iconType: Int
    )

    /** One life index: its name (such as 穿衣指数) and its advice. */
    class Item(
        @SerializedName("title") val title: String?,
        @SerializedName("content") val content: String?
    )
}
