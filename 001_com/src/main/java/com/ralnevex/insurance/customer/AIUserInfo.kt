/*
 * Holds a user profile payload that Gson fills through the SerializedName keys, and lets the
 * object travel between Android components as a Parcelable. writeToParcel writes every property in
 * constructor order, and createFromParcel reads them back in that same order. The two must stay in
 * step: adding, removing or reordering a property means changing both. Nullable non-string values
 * and lists are preceded by an int marker, 0 for null and 1 for present. Nested objects and list
 * elements go through their own writeToParcel and CREATOR.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Data class, so equals, hashCode, copy and toString cover all constructor properties. Only
 * starConferenceFlag is non-nullable, which is why it alone is parcelled without a presence
 * marker.
 */
data class AIUserInfo(
    @SerializedName("head")
    var head: String?,

    @SerializedName("name")
    var name: String?,

    @SerializedName("sex")
    var sex: String?,

    @SerializedName("team")
    var team: String?,

    @SerializedName("honor")
    var honor: String?,

    @SerializedName("icon")
    var icon: String?,

    @SerializedName("seasonProgress")
    var seasonProgress: SeasonProgress?,

    @SerializedName("statData")
    var statData: StatData?,

    @SerializedName("authenticateStatus")
    var authenticateStatus: Int?,

    @SerializedName("tips")
    var tips: Int?,

    @SerializedName("msg")
    var msg: String?,

    @SerializedName("honorLevel")
    var honorLevel: Int?,

    @SerializedName("image")
    var image: String?,

    @SerializedName("noticeContent")
    var noticeContent: String?,

    /**
     * 是否显示提示语
     */
    @SerializedName("showNotice")
    var showNotice: Boolean?,

    @SerializedName("modifyDialog")
    var modifyDialog: ModifyDialog?,

    @SerializedName("showCloudBanner")
    val showCloudBanner: Boolean?,

    @SerializedName("cloudBannerImg")
    val cloudBannerImg: String?,

    @SerializedName("userInfoUrl")
    val userInfoUrl: String?,

    /**
     * 方案名称
     */
    @SerializedName("planName")
    val planName: String?,

    @SerializedName("subText")
    val subText: String?,

    @SerializedName("textImg")
    val textImg: String?,

    /**
     * 方案详情链接
     */
    @SerializedName("detailUrl")
    val detailUrl: String?,

    @SerializedName("centerImg")
    val centerImg: String?,

    @SerializedName("records")
    val records: List<CoinsPopEntity>?,

    @SerializedName("versionInfoList")
    val versionInfoList: List<VersionInfo>?,

    @SerializedName("goalInfoList")
    val goalInfoList: List<GoalInfo>?,

    /**
     * 监管约谈标识
     */
    @SerializedName("superviseFlag")
    val superviseFlag: Boolean?,

    /**
     * 监管约谈链接
     */
    @SerializedName("superviseUrl")
    val superviseUrl: String?,

    /**
     * 从业时间
     */
    @SerializedName("jobTime")
    val jobTime: String?,

    /**
     * 业务区
     */
    @SerializedName("locationList")
    val locationList: ArrayList<TeamParamEntity>?,

    /**
     * 执业证标志位
     */
    @SerializedName("licenseFlag")
    var licenseFlag: Int?,

    /**
     * 修改生日提醒跳转链接
     */
    @SerializedName("birthdayRemindUrl")
    val birthdayRemindUrl: String?,

    /**
     * 活动入口显示标志
     */
    @SerializedName("starConferenceFlag")
    var starConferenceFlag: Int
) : Parcelable {
    // Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
    // when it rebuilds an AIUserInfo from a Parcel.
    companion object CREATOR : Parcelable.Creator<AIUserInfo> {
        override fun createFromParcel(parcel: Parcel): AIUserInfo {
            // Kotlin evaluates constructor arguments left to right, so the reads below happen in
            // exactly the order writeToParcel wrote them. In each `if`, the marker is consumed
            // before the value. For example, showNotice = true is stored as 1 then 1: the first
            // readInt() is not 0, so the second gives 1 != 0, which is true. A lone 0 marker
            // yields null and reads nothing more.
            return AIUserInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else SeasonProgress.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StatData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else ModifyDialog.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<CoinsPopEntity>().apply {
                    // The element count follows the marker, and repeat consumes exactly that many
                    // elements. Each element's CREATOR reads its own fields, so the position lands
                    // right after the list. A list written with size 0 comes back as an empty
                    // list, not null.
                    val size = parcel.readInt()
                    repeat(size) {
                        add(CoinsPopEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<VersionInfo>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(VersionInfo.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<GoalInfo>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(GoalInfo.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<TeamParamEntity>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(TeamParamEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested length with every slot null; Parcel fills it when
         * reading typed arrays.
         */
        override fun newArray(size: Int): Array<AIUserInfo?> {
            return arrayOfNulls(size)
        }
    }

    // Returns 0, declaring that the parcelled contents hold no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the wire format that createFromParcel depends on. Strings need no
    // marker because writeString and readString already carry null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(head)
        parcel.writeString(name)
        parcel.writeString(sex)
        parcel.writeString(team)
        parcel.writeString(honor)
        parcel.writeString(icon)
        if (seasonProgress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object's fields follow its marker directly, with no length prefix, so its
            // CREATOR must read exactly what its writeToParcel writes.
            seasonProgress!!.writeToParcel(parcel, flags)
        }
        if (statData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            statData!!.writeToParcel(parcel, flags)
        }
        if (authenticateStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present Int takes two ints, 1 then the value. For example, authenticateStatus = 5
            // is stored as 1, 5, while null is stored as a single 0.
            parcel.writeInt(authenticateStatus ?: 0)
        }
        if (tips == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tips ?: 0)
        }
        parcel.writeString(msg)
        if (honorLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(honorLevel ?: 0)
        }
        parcel.writeString(image)
        parcel.writeString(noticeContent)
        if (showNotice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present Boolean becomes 1 or 0 after the marker. For example, false is stored as
            // 1, 0, which reads back as false rather than null.
            parcel.writeInt(showNotice?.let { if (it) 1 else 0 } ?: 0)
        }
        if (modifyDialog == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            modifyDialog!!.writeToParcel(parcel, flags)
        }

        if (showCloudBanner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // showCloudBanner is a val, so after the null check it is smart-cast to Boolean inside
            // this branch.
            parcel.writeInt(showCloudBanner.let { if (it) 1 else 0 } ?: 0)
        }
        parcel.writeString(cloudBannerImg)
        parcel.writeString(userInfoUrl)
        parcel.writeString(planName)
        parcel.writeString(subText)
        parcel.writeString(textImg)
        parcel.writeString(detailUrl)
        parcel.writeString(centerImg)
        if (records == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writing the size before the elements is what lets the reader's repeat loop know how
            // many elements to decode.
            parcel.writeInt(records.size)
            records.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (versionInfoList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(versionInfoList.size)
            versionInfoList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (goalInfoList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(goalInfoList.size)
            goalInfoList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // superviseFlag uses the same marker-plus-0/1 encoding as showNotice and showCloudBanner.
        if (superviseFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(superviseFlag.let { if (it) 1 else 0 } ?: 0)
        }
        parcel.writeString(superviseUrl)
        parcel.writeString(jobTime)
        // locationList follows the same marker, size and elements layout as the other lists.
        if (locationList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(locationList.size)
            locationList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (licenseFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(licenseFlag ?: 0)
        }
        parcel.writeString(birthdayRemindUrl)
        // This must remain the last value written, to pair with the final readInt() in
        // createFromParcel.
        parcel.writeInt(starConferenceFlag)
    }
}
