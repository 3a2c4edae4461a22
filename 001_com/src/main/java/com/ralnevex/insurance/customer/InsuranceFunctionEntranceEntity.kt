/*
 * Gson-mapped holder for one function entrance entry; every field is mutable, nullable and
 * defaults to null, so keys absent from the JSON simply stay null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class InsuranceFunctionEntranceEntity(
    @SerializedName("iconImg")
    var iconImg: String ?=null,

    @SerializedName("iconDesc")
    var iconDesc: String ?=null,

    @SerializedName("jumpType")
    var jumpType: Int ?=null,

    @SerializedName("iconUrl")
    var iconUrl: String ?=null,

    @SerializedName("actId")
    var actId: Long ?=null,

    @SerializedName("iconCorner")
    var iconCorner: String ?=null,

    @SerializedName("iconColor")
    var iconColor: String ?=null
)
