/*
 * Carries a list of meeting types and a help url. The list is a mutable java.util.ArrayList.
 */
package com.ralnevex.insurance.customer

import java.util.ArrayList

data class TypeListResponse(
    @SerializedName("meetingConfigs")
    var meetingConfigs: ArrayList<MeetingType>? = null,
    @SerializedName("helpUrl")
    var helpUrl: String? = null
) {
    override fun toString(): String {
        return "SmallMeetingConfigResultEntity(meetingConfigs=$meetingConfigs, helpUrl=$helpUrl)"
    }
}
