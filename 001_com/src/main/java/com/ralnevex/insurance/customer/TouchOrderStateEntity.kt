/*
 * Holds an order state record whose JSON field names are given by SerializedName, and carries it
 * between Android components as a Parcelable. writeToParcel writes every field in declaration
 * order, and the Parcel constructor reads them back in that same order, so the two must always
 * change together. Booleans travel as ints, and nullable numbers travel behind a flag int. CREATOR
 * rebuilds instances through that constructor.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

/**
 * @param custHead 顾客头像URL
 * @param custName 顾客名称
 * @param confirmTime 确定下单时间
 * @param customerUid 顾客UID
 * @param status 订单状态
 * @param type 类型
 * @param agentHead 代理头像URL
 * @param showPanel 是否显示面板
 * @param content 提示语
 * @param panelImg 面板图片URL
 * @param buttonImg 按钮图片URL
 * @param url 链接
 * @param touchResultUrl 结果URL
 * @param touchType 子状态
 * @param showEvaluate 是否显示评价
 */
data class TouchOrderStateEntity(
    @field:SerializedName("custHead")
    val custHead: String?,
    @field:SerializedName("custName")
    val custName: String?,
    @field:SerializedName("confirmTime")
    private val confirmTime: Long?,
    @field:SerializedName("customerUid")
    val customerUid: Long?,
    @field:SerializedName("status")
    val status: Int?,
    @field:SerializedName("type")
    val type: Int,
    @field:SerializedName("agentHead")
    val agentHead: String?,
    @field:SerializedName("showPanel")
    val showPanel: Boolean,
    @field:SerializedName("content")
    val content: String?,
    @field:SerializedName("panelImg")
    val panelImg: String?,
    @field:SerializedName("buttonImg")
    val buttonImg: String?,
    @field:SerializedName("url")
    val url: String?,
    @field:SerializedName("touchResultUrl")
    val touchResultUrl: String?,
    @field:SerializedName("touchType")
    private val touchType: Int?,
    @field:SerializedName("showEvaluate")
    val showEvaluate: Boolean
) : Parcelable {
    /**
     * Each nullable number reads its flag first and reads the value only when the flag is nonzero,
     * so every read here must match a write. For example, a null confirmTime writes just 0, so the
     * next readInt is the flag for customerUid; a misplaced read would shift every field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readInt() else null },
        parcel.readInt() != 0
    )

    // Nullable values are preceded by a presence flag: 0 = null, 1 = value follows
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings need no flag, because Parcel.writeString records null itself and readString
        // returns it.
        parcel.writeString(custHead)
        parcel.writeString(custName)
        if (confirmTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(confirmTime)
        }
        if (customerUid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(customerUid)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        // type is a non-null Int, so it is written with no flag and read back with a plain
        // readInt.
        parcel.writeInt(type)
        parcel.writeString(agentHead)
        // The reader maps any nonzero int to true.
        parcel.writeInt(if (showPanel) 1 else 0)
        parcel.writeString(content)
        parcel.writeString(panelImg)
        parcel.writeString(buttonImg)
        parcel.writeString(url)
        parcel.writeString(touchResultUrl)
        if (touchType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(touchType)
        }
        // This is the last field written, matching the final read in the constructor.
        parcel.writeInt(if (showEvaluate) 1 else 0)
    }

    /**
     * None of the fields are file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android framework looks up this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TouchOrderStateEntity> {
        override fun createFromParcel(parcel: Parcel): TouchOrderStateEntity {
            return TouchOrderStateEntity(parcel)
        }

        override fun newArray(size: Int): Array<TouchOrderStateEntity?> {
            // The framework fills this null-filled array with instances.
            return arrayOfNulls(size)
        }
    }

}
