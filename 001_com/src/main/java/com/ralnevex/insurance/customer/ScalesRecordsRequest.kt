/*
 * Holds one body-composition measurement from a scale, as sent in a records request. Gson maps
 * each property to the JSON key given in its @SerializedName. The server and Bluetooth ids and bpm
 * may be null, while the app uid, record id, MAC and every body metric must be present.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The metrics are Float, while bpm, age and height are Int, so they keep their numeric type in
 * JSON. Nullable properties have no defaults, so callers must pass null explicitly when a value is
 * unknown.
 */
data class ScalesRecordsRequest(
    @SerializedName("serverScaleId")
    val serverScaleId: Long?,

    @SerializedName("serverUserId")
    val serverUserId: Long?,

    @SerializedName("btId")
    val btId: String?,

    @SerializedName("appUid")
    val appUid: String,

    @SerializedName("appRecordId")
    val appRecordId: String,

    @SerializedName("mac")
    val mac: String,

    @SerializedName("measureTime")
    val measureTime: Long,

    @SerializedName("resistance")
    val resistance: Float,

    @SerializedName("fat")
    val fat: Float,

    @SerializedName("weight")
    val weight: Float,

    @SerializedName("waterRate")
    val waterRate: Float,

    @SerializedName("bmr")
    val bmr: Float,

    @SerializedName("visceralFat")
    val visceralFat: Float,

    @SerializedName("muscleVolume")
    val muscleVolume: Float,

    @SerializedName("skeletalMuscle")
    val skeletalMuscle: Float,

    @SerializedName("boneVolume")
    val boneVolume: Float,

    @SerializedName("bmi")
    val bmi: Float,

    @SerializedName("protein")
    val protein: Float,

    @SerializedName("bodyScore")
    val bodyScore: Float,

    @SerializedName("bodyAge")
    val bodyAge: Float,

    @SerializedName("bpm")
    val bpm: Int?,

    @SerializedName("weightNoFat")
    val weightNoFat: Float,

    @SerializedName("smr")
    val smr: Float,

    @SerializedName("normalWeight")
    val normalWeight: Float,

    @SerializedName("normalFat")
    val normalFat: Float,

    @SerializedName("normalBmr")
    val normalBmr: Float,

    @SerializedName("weightControl")
    val weightControl: Float,

    @SerializedName("fatControl")
    val fatControl: Float,

    @SerializedName("muscleControl")
    val muscleControl: Float,

    @SerializedName("age")
    val age: Int,

    @SerializedName("height")
    val height: Int,

)
