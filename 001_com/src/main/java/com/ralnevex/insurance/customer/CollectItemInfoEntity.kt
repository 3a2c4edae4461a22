/*
 * Gson data holder for one collectable item, each property bound to the JSON key of the same name.
 * Every constructor parameter has a default, so Kotlin provides a no-argument constructor and keys
 * missing from the JSON keep those defaults.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CollectItemInfoEntity (
    @SerializedName("collectItem")
    var collectItem: Long = 0L,
    @SerializedName("collectTitle")
    var collectTitle: String? = null,
    @SerializedName("collectAims")
    var collectAims: String? = null,
    @SerializedName("collectScenes")
    var collectScenes: String? = null,
    @SerializedName("collectFlag")
    var collectFlag: Boolean = false,
    @SerializedName("collectCount")
    var collectCount: Long = 0L,
    @SerializedName("jumpType")
    var jumpType: Int = 0,
    @SerializedName("jumpSite")
    var jumpSite: String? = null,
    @SerializedName("showInfo")
    var showInfo: String? = null
)
