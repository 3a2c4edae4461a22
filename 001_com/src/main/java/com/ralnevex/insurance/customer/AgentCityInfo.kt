/*
 * Holds a nullable city code and name that Gson maps from the JSON keys adCode and adName.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AgentCityInfo(
    @SerializedName(value = "adCode")
    val adCode: String?,
    @SerializedName(value = "adName")
    val adName: String?
) {

    override fun toString(): String {
        return "ChangeAgentCityInfo(adCode=$adCode, adName=$adName)"
    }
}
