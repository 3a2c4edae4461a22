/*
 * Carries one user-generated card parsed by Gson from JSON, where the key "id" fills cardId, and
 * lets it pass between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order and with the same
 * encoding. A parcel holds no field names, so changing one without the other shifts every later
 * value.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UgcCardData(@SerializedName("id") val cardId: Long? = null,
                       @SerializedName("posterImg") var posterImg: String? = null,      // 封面地址
                       @SerializedName("status") var status: Int? = null,               // 状态
                       @SerializedName("approveType") var approveType: Int? = null,     // 审核类型
                       @SerializedName("title") val title: String? = null,              // 标题
                       @SerializedName("likeCount") val likeCount: Int? = null,         // 点赞数量
                       @SerializedName("createTime") val createTime: Long? = null,      // 创建时间
                       @SerializedName("browseCount") val browseCount: Long? = null,    // 浏览数量
                       @SerializedName("errorMsg") var errorMsg: String? = null)        // 错误信息
    : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UgcCardData> {
            override fun newArray(size: Int): Array<UgcCardData?> = arrayOfNulls(size)
            // For each nullable number, a leading int of 0 means null and any other value means
            // the number follows, mirroring writeToParcel; strings are read directly because
            // writeString can store null.
            override fun createFromParcel(parcel: Parcel) = UgcCardData(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString())
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Writes a presence flag, either 1 followed by the value or 0 with nothing after it, so a
        // null Long or Int survives the round trip.
        if (cardId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(cardId)
        }
        parcel.writeString(posterImg)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status!!)
        }
        if (approveType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(approveType!!)
        }
        parcel.writeString(title)
        if (likeCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(likeCount)
        }
        if (createTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createTime)
        }
        if (browseCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(browseCount)
        }
        parcel.writeString(errorMsg)
    }
}
