/*
 * Gson-mapped, mutable state of one audio course item: radio and image names, length, hint and
 * completion texts, title and order as strings, plus a playing flag, an integer status and a
 * new-radio flag.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin generates a no-arg constructor and Gson keeps defaults
 * such as isNewRadio true and status 0 for missing keys.
 */
data class CourseContent(
    @SerializedName("radioName")
    var radioName: String? = null,
    @SerializedName("contentImageName")
    var contentImageName: String? = null,
    @SerializedName("isPlaying")
    var isPlaying: Boolean = false,
    @SerializedName("radioLength")
    var radioLength: String? = null,
    @SerializedName("headHint")
    var headHint: String? = null,
    @SerializedName("courseImageName")
    var courseImageName: String? = null,
    @SerializedName("readyHint")
    var readyHint: String? = null,
    @SerializedName("completeHint")
    var completeHint: String? = null,
    @SerializedName("completeDes")
    var completeDes: String? = null,
    @SerializedName("coursetitle")
    var coursetitle: String? = null,
    @SerializedName("courseorder")
    var courseorder: String? = null,
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("isNewRadio")
    var isNewRadio: Boolean = true,
)
