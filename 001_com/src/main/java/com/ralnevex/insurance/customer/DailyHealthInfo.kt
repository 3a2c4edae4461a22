/*
 * Gson model of a daily health payload with an image, sport and nurse sections, and a jieQi
 * string. Every field is nullable and stays null when the JSON omits it.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class DailyHealthInfo {
    @SerializedName("image")
    var image: String? = null

    @SerializedName("sport")
    var sport: SportInfo? = null

    @SerializedName("nurse")
    var nurse: Nurse? = null

    @SerializedName("jieQi")
    var jieQi: String? = null

    inner class SportInfo {
        @SerializedName("courses")
        var courses: ArrayList<Course>? = null

        @SerializedName("contents")
        var contents: ArrayList<ContentItem>? = null
    }

    /**
     * Nurse pairs doctor entries with the same ContentItem list type that SportInfo uses.
     */
    inner class Nurse {
        @SerializedName("doctors")
        var doctors: ArrayList<ExpertDescEntity>? = null

        @SerializedName("contents")
        var contents: ArrayList<ContentItem>? = null
    }

    /**
     * Shared title and content pair for both the sport and the nurse contents.
     */
    inner class ContentItem {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("content")
        var content: String? = null
    }
}
