/*
 * Holds one card's cloud-service data as Gson parses it from JSON, and carries it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor flatten and rebuild the
 * fields in one fixed sequence, so both must list the fields in the same order. recycleCount lives
 * outside the primary constructor, so it is written and read last. The read-only aliases and
 * toIntentEntity give the activation and invites screens part of the same values without storing
 * anything extra.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CardActionData(
        /**
         * 坐席名称
         */
        @SerializedName("agentName")
        val agentName: String?,
        /**
         * 坐席电话
         */
        @SerializedName("agentPhone")
        val agentPhone: String?,
        /**
         * 标题
         */
        @SerializedName("head")
        val head: String?,
        /**
         * 是否已经开通过云销服务
         */
        @SerializedName("hasCloudService")
        val hasCloudService: Boolean?,
        /**
         * 状态
         */
        @SerializedName("status")
        var status: Int?,
        /**
         * 周期性截止日期
         */
        @SerializedName("endTime")
        val endTime: Long?,
        /**
         * 剩余次数
         */
        @SerializedName("remainCount")
        val remainCount: Int?,
        /**
         * 云用户数量
         */
        @SerializedName("cloudUserCount")
        val cloudUserCount: Int?,
        /**
         * 报名人数
         */
        @SerializedName("signUserCount")
        val signUserCount: Int?,
        /**
         * 报名活跃人数
         */
        @SerializedName("signActiveCount")
        val signActiveCount: Int?,
        /**
         * 激活登录人数
         */
        @SerializedName("activeLoginCount")
        val activeLoginCount: Int?,
        /**
         * 触达总数
         */
        @SerializedName("touchCount")
        val touchCount: Int?,
        /**
         * 跳转url
         */
        @SerializedName("cloudUrl")
        val cloudUrl: String?,
        /**
         * 触达总数描述
         */
        @SerializedName("cloudCountContent")
        val cloudCountContent: String?,
        @SerializedName("cards")
        val cards: List<ThemeItem>?,
        /**
         * 坐席信息
         */
        @SerializedName("cloudDatas")
        val cloudDatas: List<AgentInfoEntity>?,
        /**
         * 申请按钮是否显示
         */
        @SerializedName("showWantButton")
        var showWantButton: Boolean?,
        /**
         * 申请成功模版描述
         */
        @SerializedName("applySuccessContent")
        var applySuccessContent: String?,

        /**
         * 周期性显示天数
         */
        @SerializedName("endTimeDays")
        var endTimeDays: Int?,
        /**
         * 云邀约包含邀约数量
         */
        @SerializedName("inviteCount")
        var inviteCount: Int?,
        /**
         * 云邀约剩余邀约数量
         */
        @SerializedName("inviteRemainCount")
        var inviteRemainCount: Int?,

        @SerializedName("inviteDesc")
        var inviteDesc: String?,
        /**
         * 未激活人数
         */
        @SerializedName("notActiveCount")
        var notActiveCount: Int?
) : Parcelable {
    // Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. A flag
    // int comes before each nullable number or Boolean: 0 means null and nothing more is read, and
    // any other value means the next read is the value. For example, status 3 arrives as 1 then 3,
    // and status null arrives as a lone 0. A Boolean stored as 1, 0 reads back as false.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<ThemeItem>(size).apply {
                    // An empty list was written as flag 1 and size 0, so it comes back as an empty
                    // list, not null. Each element is read by its type's own CREATOR, which must
                    // consume exactly what that type's writeToParcel wrote.
                    for (i in 0 until size) {
                        add(ThemeItem.CREATOR.createFromParcel(parcel));
                    }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<AgentInfoEntity>(size).apply {
                    for (i in 0 until size) {
                        add(AgentInfoEntity.CREATOR.createFromParcel(parcel));
                    }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
        // recycleCount is not a constructor parameter, so it can only be set here, after the
        // primary constructor has read everything else. This matches its place as the last value
        // written. On the Gson path the constructor leaves it null until its field is filled.
        recycleCount = if (parcel.readInt() == 0) null else parcel.readInt()
    }

    /**
     * 可回收名额 (the recycle entry of the cloud activation screen)
     */
    @SerializedName("recycleCount")
    var recycleCount: Int? = null

    // The cloud activation screen reads these fields under its own names.
    val activateInfo: CloudInvitesIntentEntity get() = toIntentEntity()
    // These aliases have no backing field, so they are not parceled and always reflect the current
    // field. For example, assigning showWantButton also changes canRecycle. activateInfo above
    // builds a new entity on every read.
    val insuranceNo: String? get() = cloudUrl
    val inviteRecords: List<AgentInfoEntity>? get() = cloudDatas
    val waitActiveCount: Int? get() = notActiveCount
    val declareText: String? get() = applySuccessContent
    val canRecycle: Boolean? get() = showWantButton

    // Only the counts the invites screens read are carried over (remainCount, not this class's
    // own inviteCount); cloudUserCount, inviteRemainCount and the text fields are not.
    fun toIntentEntity(): CloudInvitesIntentEntity {
        // Each call returns a new entity holding the values as they are now, so later changes to
        // var fields such as endTimeDays or notActiveCount do not reach an entity already built.
        return CloudInvitesIntentEntity(
                signUserCount = signUserCount,
                signActiveCount = signActiveCount,
                activeLoginCount = activeLoginCount,
                touchCount = touchCount,
                remainCount = remainCount,
                endTimeDays = endTimeDays,
                notActiveCount = notActiveCount
        )
    }

    // Writes every field in the order the Parcel constructor reads them. Adding, removing or
    // moving a field on one side only shifts every later read. Strings go through writeString,
    // which records null itself, so they need no flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agentName)
        parcel.writeString(agentPhone)
        parcel.writeString(head)
        parcel.writeInt(if (hasCloudService == null) 0 else 1)
        if (hasCloudService != null) {
            parcel.writeInt(if (hasCloudService) 1 else 0)
        }
        parcel.writeInt(if (status == null) 0 else 1)
        if (status != null) {
            // status is a var, so Kotlin cannot smart-cast it after the null check and needs the
            // !!. The val fields, such as endTime, are smart-cast instead.
            parcel.writeInt(status!!)
        }
        parcel.writeInt(if (endTime == null) 0 else 1)
        if (endTime != null) {
            parcel.writeLong(endTime)
        }
        parcel.writeInt(if (remainCount == null) 0 else 1)
        if (remainCount != null) {
            parcel.writeInt(remainCount)
        }
        parcel.writeInt(if (cloudUserCount == null) 0 else 1)
        if (cloudUserCount != null) {
            parcel.writeInt(cloudUserCount)
        }
        parcel.writeInt(if (signUserCount == null) 0 else 1)
        if (signUserCount != null) {
            parcel.writeInt(signUserCount)
        }
        parcel.writeInt(if (signActiveCount == null) 0 else 1)
        if (signActiveCount != null) {
            parcel.writeInt(signActiveCount)
        }
        parcel.writeInt(if (activeLoginCount == null) 0 else 1)
        if (activeLoginCount != null) {
            parcel.writeInt(activeLoginCount)
        }
        parcel.writeInt(if (touchCount == null) 0 else 1)
        if (touchCount != null) {
            parcel.writeInt(touchCount)
        }
        parcel.writeString(cloudUrl)
        parcel.writeString(cloudCountContent)
        // A list is written as a presence flag, then its size, then each element through the
        // element's own writeToParcel with flags passed on. A list of two cards writes 1, 2 and
        // then both cards' data.
        parcel.writeInt(if (cards == null) 0 else 1)
        if (cards != null) {
            parcel.writeInt(cards.size)
            for (i in cards) {
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (cloudDatas == null) 0 else 1)
        if (cloudDatas != null) {
            parcel.writeInt(cloudDatas.size)
            for (i in cloudDatas) {
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (showWantButton == null) 0 else 1)
        if (showWantButton != null) {
            parcel.writeInt(if (showWantButton!!) 1 else 0)
        }
        parcel.writeString(applySuccessContent)
        parcel.writeInt(if (endTimeDays == null) 0 else 1)
        if (endTimeDays != null) {
            parcel.writeInt(endTimeDays!!)
        }
        parcel.writeInt(if (inviteCount == null) 0 else 1)
        if (inviteCount != null) {
            parcel.writeInt(inviteCount!!)
        }
        parcel.writeInt(if (inviteRemainCount == null) 0 else 1)
        if (inviteRemainCount != null) {
            parcel.writeInt(inviteRemainCount!!)
        }
        parcel.writeString(inviteDesc)
        parcel.writeInt(if (notActiveCount == null) 0 else 1)
        if (notActiveCount != null) {
            parcel.writeInt(notActiveCount!!)
        }
        // recycleCount must stay last because the Parcel constructor reads it only in its body,
        // after all constructor arguments.
        parcel.writeInt(if (recycleCount == null) 0 else 1)
        if (recycleCount != null) {
            parcel.writeInt(recycleCount!!)
        }
    }

    // 0 means the parceled data contains no file descriptors.
    override fun describeContents(): Int {
        return 0;
    }

    // Naming the companion object CREATOR gives the class the static CREATOR field that Android
    // looks up to rebuild it. This class uses the same field on ThemeItem and AgentInfoEntity.
    companion object CREATOR : Parcelable.Creator<CardActionData> {
        override fun createFromParcel(_p: Parcel): CardActionData {
            return CardActionData(_p);
        }

        override fun newArray(size: Int): Array<CardActionData?> {
            return arrayOfNulls(size);
        }
    }
}
