/*
 * Gson model for a JSON object with a nullable "locationInfos" list.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ChangeAgentCityListResponse(
        @SerializedName("locationInfos") val locationInfos:List<AgentCityInfo>?
)
