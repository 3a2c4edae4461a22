/*
 * Holds a tip's optional ids, type codes, text fields and system time. Gson reads it from JSON,
 * and it can pass between Android components through a Parcel. Each nullable number is written as
 * a flag int (0 for null, 1 for present) followed by the value only when present. Strings are
 * written directly. createFromParcel reads fields in exactly the order writeToParcel writes them,
 * so both must change together.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TipData(
        @SerializedName("cardId") val cardId: Long? = null,
        @SerializedName("dataId") var dataId: Long? = null,
        @SerializedName("tipType") val tipType: Int? = null,
        @SerializedName("approveType") val approveType: Int? = null,
        @SerializedName("head") val head: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("content") val content: String? = null,
        @SerializedName("sysMsgTime") val sysMsgTime: Long? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a cardId of 42 writes 1 and then 42L, while a null cardId writes only 0 and
        // nothing more.
        val tCardId = cardId
        if (tCardId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(tCardId)
        }
        val tDataId = dataId
        if (tDataId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(tDataId)
        }
        val tTipType = tipType
        if (tTipType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tTipType)
        }
        val tAT = approveType
        if (tAT == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tAT)
        }
        // Strings have no flag, because Parcel's writeString and readString carry null themselves.
        parcel.writeString(head)
        parcel.writeString(name)
        parcel.writeString(content)
        val tST = sysMsgTime
        if (tST == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(tST)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TipData?> = object : Parcelable.Creator<TipData?> {

            override fun createFromParcel(parcel: Parcel): TipData {
                // Each flag is read before its value, and any non-zero flag means a value follows.
                // Reading one field out of order shifts every field after it.
                val cardId = if (parcel.readInt() == 0) null else parcel.readLong()
                val dataId = if (parcel.readInt() == 0) null else parcel.readLong()
                val tipType = if (parcel.readInt() == 0) null else parcel.readInt()
                val approveType = if (parcel.readInt() == 0) null else parcel.readInt()
                val head = parcel.readString()
                val name = parcel.readString()
                val content = parcel.readString()
                val sysMsgTime = if (parcel.readInt() == 0) null else parcel.readLong()
                return TipData(cardId = cardId,
                        dataId = dataId,
                        tipType = tipType,
                        approveType = approveType,
                        head = head,
                        name = name,
                        content = content,
                        sysMsgTime = sysMsgTime)
            }

            override fun newArray(size: Int): Array<TipData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
