package com.ralnevex.insurance.customer

/**
 * Both fields are non-null, and their JSON names match the property names.
 */
data class SmallMeetingPicContentEntity (
    @SerializedName("picMd5") val picMd5 : String,
    @SerializedName("picUrl") val picUrl : String
)

/** A picture of a small meeting as the server lists it (picUrl, picMd5), under the name SmallMeetingEntity gives it. */
typealias MeetingTypeItem = SmallMeetingPicContentEntity
