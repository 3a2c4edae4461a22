/*
 * Holds one page of meeting sign-in records parsed from JSON, and every field may be null.
 */
package com.ralnevex.insurance.customer

data class MeetingSignListResponse(
    @SerializedName("haveNextPage")
    val haveNextPage: Boolean? = null,
    @SerializedName("pageSize")
    val pageSize: Int? = null,
    @SerializedName("signCount")
    val signCount: Int? = null,
    @SerializedName("signCountCheck")
    val signCountCheck: Int? = null,
    @SerializedName("signList")
    val signList: List<MeetingSignInInfoEntity>? = null
){
    /**
     * The label reads MeetingSignListResponseEntity, not the class name.
     */
    override fun toString(): String {
        return "MeetingSignListResponseEntity(haveNextPage=$haveNextPage, pageSize=$pageSize, signCount=$signCount, signCountCheck=$signCountCheck, signList=$signList)"
    }
}
