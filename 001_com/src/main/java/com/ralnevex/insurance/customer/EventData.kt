/*
 * Holds a record that Gson fills from JSON and that can be passed between Android components as a
 * Parcelable. Each property is mapped by @SerializedName, and two are renamed: custStar becomes
 * starLevel and custStarName becomes starName. writeToParcel and CREATOR.createFromParcel form one
 * wire format, so both must handle the fields in the same order. Nullable numbers are stored as a
 * 0/1 presence flag, followed by the value only when it is present. equals and hashCode compare
 * all ten properties by value.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EventData(
        @SerializedName("dataId")
        val dataId: Long?,
        @SerializedName("height")
        val height: String?,
        @SerializedName("sex")
        val sex: String?,
        @SerializedName("birthDay")
        val birthDay: Long?,
        @SerializedName("weight")
        val weight: String?,
        @SerializedName("type")
        val type: Int?,
        @SerializedName("signInfo")
        val signInfo: String?,
        @SerializedName("insuranceList")
        val insuranceList: List<String>?,
        @SerializedName("custStar")
        val starLevel: Int?,
        @SerializedName("custStarName")
        val starName: String?
) : Parcelable {

    /**
     * insuranceList is compared with List equality, so two lists holding the same strings in the
     * same order count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventData) return false

        if (dataId != other.dataId) return false
        if (height != other.height) return false
        if (sex != other.sex) return false
        if (birthDay != other.birthDay) return false
        if (weight != other.weight) return false
        if (type != other.type) return false
        if (signInfo != other.signInfo) return false
        if (insuranceList != other.insuranceList) return false
        if (starLevel != other.starLevel) return false
        if (starName != other.starName) return false

        return true
    }

    /**
     * Folds the properties in declaration order with the multiplier 31, and a null property
     * contributes 0. Equal instances therefore hash alike, which keeps this consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = dataId?.hashCode() ?: 0
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (birthDay?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (signInfo?.hashCode() ?: 0)
        result = 31 * result + (insuranceList?.hashCode() ?: 0)
        result = 31 * result + (starLevel?.hashCode() ?: 0)
        result = 31 * result + (starName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EventData(dataId=$dataId, height=$height, sex=$sex, birthDay=$birthDay, weight=$weight, type=$type, signInfo=$signInfo, insuranceList=$insuranceList, starLevel=$starLevel, starName=$starName)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the format that createFromParcel reads back. For example, a null
     * dataId writes only Int 0, while dataId = 5 writes Int 1 and then Long 5. Strings and the
     * list get no flag because Parcel encodes their null itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (dataId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(dataId)
        }
        parcel.writeString(height)
        parcel.writeString(sex)
        if (birthDay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(birthDay)
        }
        parcel.writeString(weight)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeString(signInfo)
        parcel.writeStringList(insuranceList)
        if (starLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(starLevel)
        }
        parcel.writeString(starName)
    }

    /**
     * Because the companion is named CREATOR, Kotlin exposes it as the static CREATOR field that
     * Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<EventData> {
        override fun createFromParcel(parcel: Parcel): EventData {
            // The constructor arguments are evaluated left to right, which matches the write
            // order. A flag of 0 yields null and reads nothing further. Reordering any argument
            // would misalign every read after it.
            return EventData(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EventData?> {
            return arrayOfNulls(size)
        }
    }
}
