/*
 * Holds one small meeting as read from JSON under the SerializedName keys. The meeting has its id
 * and sign-up end time, and its place as longitude and latitude strings with province, city,
 * county, street, number and place name. It also carries the text, topic ids, pictures with their
 * ossPrefix, scope and config, item info, location and agent lists, and the sign count and sign
 * URL. No constructor parameter has a default. Every field is nullable, so any key missing from
 * the JSON stays null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Kotlin callers must pass all twenty-one arguments. equals, hashCode and copy still cover every
 * constructor property.
 */
data class SmallMeetingEntity(
    @SerializedName("meetingId") var meetingId: Long?,
    @SerializedName("signEndTime") var signEndTime: Long?,
    @SerializedName("longitude") var longitude: String?,
    @SerializedName("latitude") var latitude: String?,
    @SerializedName("poiProvinceName") var poiProvinceName: String?,
    @SerializedName("poiCityName") var poiCityName: String?,
    @SerializedName("poiCountyName") var poiCountyName: String?,
    @SerializedName("poiStreetName") var poiStreetName: String?,
    @SerializedName("poiNumberName") var poiNumberName: String?,
    @SerializedName("poiName") var poiName: String?,
    @SerializedName("content") var content: String?,
    @SerializedName("topicIds") var topicIds: ArrayList<Long>?,
    @SerializedName("pics") var pics: ArrayList<MeetingTypeItem>?,
    @SerializedName("ossPrefix") var ossPrefix: String?,
    @SerializedName("meetingScope") var meetingScope: Int?,
    @SerializedName("meetingConfig") var meetingConfig: MeetingType?,
    @SerializedName("itemInfo") var itemInfo: MeetingItem?,
    @SerializedName("locationInfoList")
    var locationInfoList: ArrayList<MeetingTypeRef>?,
    @SerializedName("scopeAgentList") var scopeAgentList: ArrayList<MeetingTypeRef>?,
    @SerializedName("signCount") var signCount: Int?,
    @SerializedName("signUrl") var signUrl: String?
) {
    /**
     * This override replaces the generated toString and lists the fields by hand in declaration
     * order. A new constructor field will not appear here unless it is added.
     */
    override fun toString(): String {
        // The printed name is SmallMeetingServiceCacheEntity, not this class's name, so logs show
        // that name.
        return "SmallMeetingServiceCacheEntity(meetingId=$meetingId, signEndTime=$signEndTime," +
                " longitude=$longitude, latitude=$latitude, poiProvinceName=$poiProvinceName," +
                " poiCityName=$poiCityName, poiCountyName=$poiCountyName," +
                " poiStreetName=$poiStreetName, poiNumberName=$poiNumberName," +
                " poiName=$poiName, content=$content, topicIds=$topicIds, pics=$pics," +
                " ossPrefix=$ossPrefix, meetingScope=$meetingScope," +
                " meetingConfig=$meetingConfig, itemInfo=$itemInfo," +
                " locationInfoList=$locationInfoList, scopeAgentList=$scopeAgentList," +
                " signCount=$signCount, signUrl=$signUrl)"
    }
}
