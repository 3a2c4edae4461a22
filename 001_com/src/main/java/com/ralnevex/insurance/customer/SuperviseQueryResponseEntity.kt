/*
 * Holds two optional lists, agentInfos and locationInfos, which Gson fills with MeetingTypeRef
 * items.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class SuperviseQueryResponseEntity(
    @SerializedName("agentInfos")
    var agentInfos: ArrayList<MeetingTypeRef>? = null,
    @SerializedName("locationInfos")
    var locationInfos: ArrayList<MeetingTypeRef>? = null
)
