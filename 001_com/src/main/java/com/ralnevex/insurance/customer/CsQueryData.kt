/*
 * Carries a Gson-parsed query record and passes it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the fields in the same order. Each nullable
 * number or Boolean is preceded by an int flag, 0 for null and 1 for present. Strings go through
 * writeString and readString, which carry null on their own.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CsQueryData( @SerializedName("touchId") val touchId: Long?,
                   @SerializedName("agentHead") val agentHead: String?,
                   @SerializedName("agentName") val agentName: String?,
                   @SerializedName("message") val message: String?,
                   @SerializedName("verifyFlag") val verifyFlag: Boolean?,
                   @SerializedName("needAgentReply") val needAgentReply: Boolean?,
                   @SerializedName("agentTeam") val agentTeam: String?,
                   @SerializedName("giftName") val giftName: String?,
                   @SerializedName("costCoin") val costCoin: Int?,
                   @SerializedName("method") val method: Int?
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: touchId, three strings, verifyFlag, needAgentReply,
     * two strings, costCoin, then method. For example, a null touchId reads flag 0 and no long
     * follows, so the next read is agentHead.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (touchId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(touchId)
        }
        parcel.writeString(agentHead)
        parcel.writeString(agentName)
        parcel.writeString(message)
        if (verifyFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints, the flag and then 1 or 0. For example, verifyFlag=false
            // writes 1, 0, and reading gives 0 != 0, which is false.
            parcel.writeInt(if (verifyFlag) 1 else 0)
        }
        if (needAgentReply == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (needAgentReply) 1 else 0)
        }
        parcel.writeString(agentTeam)
        parcel.writeString(giftName)
        if (costCoin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(costCoin)
        }
        if (method == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(method)
        }
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun toString(): String {
        return "CsQueryDataEntity(touchId=$touchId, agentHead=$agentHead, agentName=$agentName, " +
                "message=$message, verifyFlag=$verifyFlag, needAgentReply=$needAgentReply, " +
                "agentTeam=$agentTeam, giftName=$giftName, costCoin=$costCoin, method=$method)"
    }

    /**
     * The Parcelable framework looks up this CREATOR to rebuild instances. newArray returns an
     * array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<CsQueryData> {
        override fun createFromParcel(parcel: Parcel) = CsQueryData(parcel)
        override fun newArray(size: Int): Array<CsQueryData?> = arrayOfNulls(size)
    }
}
