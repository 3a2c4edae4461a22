/*
 * Gson-mapped user settings. When the key is absent, intervalSecond defaults to 5 and
 * manageBubbleData and coinExchangeFlag default to null. An explicit JSON null still sets the
 * field to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class UserConfigDataEntity(
    @SerializedName("intervalSecond")
    var intervalSecond: Int? = 5,
    @SerializedName("manageBubbleData")
    var manageBubbleData: ManageBubbleData? = null,
    @SerializedName("coinExchangeFlag")
    var coinExchangeFlag: Boolean? = null
)
