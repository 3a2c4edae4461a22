/*
 * Holds three nullable reply fields read from JSON through the SerializedName keys, and lets them
 * pass between Android components as a Parcelable. equals and toString cover all three values, and
 * hashCode combines them. writeToParcel and createFromParcel must keep the same field order, and
 * each nullable field is preceded by a presence marker.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CsTouchAgentReplyEntity(
    @SerializedName("agentReplyFlag") val agentReplyFlag: Boolean?,
    @SerializedName("agentReplyStatus") val agentReplyStatus: Int?,
    @SerializedName("touchRecordStatus") val touchRecordStatus: Int?
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CsTouchAgentReplyEntity) return false

        if (agentReplyFlag != other.agentReplyFlag) return false
        if (agentReplyStatus != other.agentReplyStatus) return false
        if (touchRecordStatus != other.touchRecordStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = agentReplyFlag?.hashCode() ?: 0
        // A null Int adds 0 to the hash, so null and 0 hash alike, while equals still tells them
        // apart.
        result = 31 * result + (agentReplyStatus ?: 0)
        result = 31 * result + (touchRecordStatus ?: 0)
        return result
    }

    override fun toString(): String {
        return "CsTouchAgentReplyEntity(agentReplyFlag=$agentReplyFlag, agentReplyStatus=$agentReplyStatus, touchRecordStatus=$touchRecordStatus)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each field gets a marker int (1 present, 0 null), and the value follows only when
        // present; a Boolean is stored as 1 or 0. Example: flag=null, status=2, record=null writes
        // 0, 1, 2, 0.
        agentReplyFlag?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }

        agentReplyStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        touchRecordStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }
    companion object CREATOR : Parcelable.Creator<CsTouchAgentReplyEntity> {
        override fun createFromParcel(parcel: Parcel): CsTouchAgentReplyEntity {
            // Kotlin evaluates the arguments in order, so each marker read decides whether the
            // next int belongs to the same field. The reads must mirror writeToParcel, or every
            // later field shifts.
            return CsTouchAgentReplyEntity(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CsTouchAgentReplyEntity?> {
            val array = arrayOfNulls<CsTouchAgentReplyEntity>(size)
            return array
        }
    }

}
