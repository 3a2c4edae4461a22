/*
 * Holds one record's fields for JSON exchange through Gson, each under the key named in its
 * SerializedName annotation.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The first six properties are private, so Kotlin callers can set them only through the
 * constructor, while Gson still reaches them by reflection.
 */
data class AddUntreatedRequestEntity(
    private @SerializedName("localId")
    val localId: String,

    private @SerializedName("type")
    val type: Int,

    private @SerializedName("custId")
    val custId: Long?,

    private @SerializedName("actId")
    val actId: Long?,

    private @SerializedName("dataId")
    val dataId: Long?,

    private @SerializedName("phone")
    val phone: String,

    @SerializedName("talkTime")
    val talkTime: Int?,

    @SerializedName("conclusionType")
    val conclusionType: Int?,

    @SerializedName("call")
    val call: Boolean,

    @SerializedName("localCreateTime")
    val localCreateTime: Long
) {
}
