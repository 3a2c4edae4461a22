/*
 * Maps a business card profile from JSON through Gson serialized names, with every field optional
 * or defaulted, and adds two read-only views over careerTags. Both helpers keep only tags whose
 * select equals 1, in list order; one collects those tags into a new list, the other joins their
 * names into one string.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class VCardInfoEntity(
    @SerializedName("head")
    val head: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("sex")
    val sex: String? = null,
    @SerializedName("locationList")
    val locationList: ArrayList<TeamParamEntity>? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("jobNumber")
    val jobNumber: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("workYear")
    val workYear: String? = null,
    @SerializedName("resume")
    val resume: String? = null,
    @SerializedName("authenticateSurplusDays")
    val authenticateSurplusDays: Int? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("qrCode")
    val qrCode: String? = null,
    @SerializedName("jobTime")
    val jobTime: String? = null,
    @SerializedName("superiorName")
    val superiorName: String? = null,
    @SerializedName("authenticateStatus")
    val authenticateStatus: Int? = null,
    @SerializedName("phoneCheckAlert")
    val phoneCheckAlert: Boolean = false,
    // 是否启用坐标打卡提醒
    @SerializedName("locationCheckAlert")
    val locationCheckAlert: Boolean = false,
    @SerializedName("phoneCheckType")
    val phoneCheckType: Int? = null,
    @SerializedName("reservePhone")
    val reservePhone: String? = null,
    @SerializedName("checkAlertContent")
    val checkAlertContent: String? = null,
    @SerializedName("careerTags")
    var careerTags: List<CareerTag>? = null
) {
    fun getEnabledCareerTags(): ArrayList<CareerTag> {
        val rArrayList = ArrayList<CareerTag>()
        // A null careerTags yields an empty list, never null, and each call builds a new list the
        // caller may change.
        careerTags?.forEach { tt ->
            tt.select.takeIf { it == 1 }?.let {
                rArrayList.add(tt)
            }
        }
        return rArrayList
    }

    fun joinCareerTagNames(): String {
        var rJoin = ""
        careerTags?.forEach { tt ->
            tt.select.takeIf { it == 1 && rJoin != "" }?.let {
                rJoin += ("、${tt.tagName}")
            } ?: tt.select.takeIf { it == 1 }?.let {
                rJoin += tt.tagName
            }
        }
        return rJoin
    }

}
