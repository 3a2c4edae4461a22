/*
 * Gson model of one meeting record. @SerializedName maps JSON keys such as id, head and name onto
 * the longer property names. Every field is nullable and defaults to null, so a missing key leaves
 * null instead of failing the parse. likeCount, likeFlag and meetingScope are var, so they can be
 * changed after parsing, while the other fields stay read-only.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * longitude and latitude arrive as strings, so callers must parse them before doing any numeric
 * work.
 */
data class MeetingRecordEntity(
    @SerializedName("id")
    val meetingId: Long? = null,

    @SerializedName("head")
    val header: String? = null,

    @SerializedName("name")
    val meetingName: String? = null,

    @SerializedName("publishTime")
    val publishTime: Long? = null,

    @SerializedName("longitude")
    val longitude: String? = null,

    @SerializedName("latitude")
    val latitude: String? = null,

    @SerializedName("poiName")
    val poiName: String? = null,

    @SerializedName("poiProvinceName")
    val poiProvinceName: String? = null,

    @SerializedName("poiCityName")
    val poiCityName: String? = null,

    @SerializedName("poiCountyName")
    val poiCountyName: String? = null,

    @SerializedName("poiStreetName")
    val poiStreetName: String? = null,

    @SerializedName("poiNumberName")
    val poiNumberName: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("meetingType")
    val meetingType: SmallMeetingTypeEntity? = null,

    @SerializedName("visitCount")
    val visitCount: Int? = null,

    @SerializedName("likeCount")
    var likeCount: Int? = null,

    @SerializedName("signCount")
    val signCount: Int? = null,

    @SerializedName("reviewStatus")
    val reviewStatus: Int? = null,

    @SerializedName("approveStatus")
    val approveStatus: Int? = null,

    @SerializedName("pics")
    val pics: List<String>? = null,

    @SerializedName("topics")
    val topics: List<MeetingTopicEntity>? = null,

    @SerializedName("likeFlag")
    var likeFlag: Boolean? = null,

    @SerializedName("signUrl")
    val signUrl: String? = null,

    @SerializedName("expireTime")
    val expireTime: Long? = null,

    @SerializedName("agentUid")
    val agentUid: Long? = null,

    @SerializedName("meetingScope")
    var meetingScope: Int? = null,

    @SerializedName("scopeFlag")
    val scopeFlag: Int? = null,
) {
    // Returns true only when meetingScope is exactly 3. Null or any other value gives false, and
    // because meetingScope is a var, the result follows later changes to it.
    fun isInviteOnly(): Boolean = (meetingScope == 3)
}
