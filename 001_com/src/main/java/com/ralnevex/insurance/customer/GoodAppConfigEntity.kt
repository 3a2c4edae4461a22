package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 功能： oms站陛参数
 */
data class GoodAppConfigEntity(
    @SerializedName("ios")
    var ios : String? = null,
    @SerializedName("android")
    var android : String? = null,
    @SerializedName("url")
    var url : String? = null,
    @SerializedName("type")
    var type: Int = 0
)
