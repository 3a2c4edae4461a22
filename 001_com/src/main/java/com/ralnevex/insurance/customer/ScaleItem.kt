package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * A scale of the member as the server lists it (ScaleAndUsersInfo.scales); stored as a ScaleEntity.
 */
data class ScaleItem(
    @SerializedName("mac") var mac: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("serverScaleId") var serverScaleId: Long? = null,
    @SerializedName("createTime") var createTime: Long? = null,
    @SerializedName("updateTime") var updateTime: Long? = null,
)
