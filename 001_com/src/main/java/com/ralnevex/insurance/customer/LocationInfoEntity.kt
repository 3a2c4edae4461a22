/*
 * Holds a location record read from JSON through Gson keys and passed between Android components
 * as a Parcelable. equals and hashCode use all nine fields, including the mutable haveNext,
 * originalStatus and status. Changing any of these while the object is a HashSet element or
 * HashMap key therefore changes its hash. writeToParcel and createFromParcel must keep one field
 * order, and hasValidUid accepts only a positive uid.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LocationInfoEntity(
    @SerializedName("code") val code: String?,
    @SerializedName("uid") val uid: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("codeList") val codeList: ArrayList<String>,
    @SerializedName("parentName") val parentName: String?,
    @SerializedName("neiQinFlag") val neiQinFlag: Int = 0,
    @SerializedName("haveNext") var haveNext: Boolean = false,
    @SerializedName("originalStatus") var originalStatus: Int = 0,
    @SerializedName("status") var status: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationInfoEntity) return false

        if (code != other.code) return false
        if (uid != other.uid) return false
        if (name != other.name) return false
        if (codeList != other.codeList) return false
        if (parentName != other.parentName) return false
        if (neiQinFlag != other.neiQinFlag) return false
        if (haveNext != other.haveNext) return false
        if (originalStatus != other.originalStatus) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        // ArrayList hashes by its elements in order, so lists with the same codes in a different
        // order usually hash differently and are never equal.
        result = 31 * result + codeList.hashCode()
        result = 31 * result + (parentName?.hashCode() ?: 0)
        result = 31 * result + neiQinFlag
        result = 31 * result + haveNext.hashCode()
        result = 31 * result + originalStatus
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "LocationInfoEntity(code=$code, uid=$uid, name=$name, codeList=$codeList, parentName=$parentName, neiQinFlag=$neiQinFlag, haveNext=$haveNext, originalStatus=$originalStatus, status=$status)"
    }

    /**
     * Strings go through Parcel's own null handling and need no marker. The Long? uid gets an
     * explicit int marker: null writes 0 alone, and 42 writes 1 followed by 42L.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        uid?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        // The list is written as a count followed by each string; createStringArrayList reads it
        // back in the same form.
        parcel.writeStringList(codeList)
        parcel.writeString(parentName)
        parcel.writeInt(neiQinFlag)
        // haveNext is stored as 1 or 0 and read back as != 0, so any nonzero int restores as true.
        parcel.writeInt(if (haveNext) 1 else 0)
        parcel.writeInt(originalStatus)
        parcel.writeInt(status)
    }

    companion object CREATOR : Parcelable.Creator<LocationInfoEntity> {
        override fun createFromParcel(parcel: Parcel): LocationInfoEntity {
            val code = parcel.readString()
            val uid = if (parcel.readInt() == 0) null else parcel.readLong()
            val name = parcel.readString()
            // createStringArrayList returns null only for a negative count. A parcel written by
            // this class holds a list here, so the !! below passes.
            val codeList = parcel.createStringArrayList()
            val parentName = parcel.readString()
            val neiQinFlag = parcel.readInt()
            val haveNext = parcel.readInt() != 0
            val originalStatus = parcel.readInt()
            val status = parcel.readInt()
            return LocationInfoEntity(
                code,
                uid,
                name,
                codeList!!,
                parentName,
                neiQinFlag,
                haveNext,
                originalStatus,
                status
            )
        }

        override fun newArray(size: Int): Array<LocationInfoEntity?> {
            val array = arrayOfNulls<LocationInfoEntity>(size)
            return array
        }
    }

    /**
     * Returns false for a null, zero or negative uid. Example: uid=0 gives false and uid=7 gives
     * true; the null check also lets the compiler smart-cast uid for the comparison.
     */
    fun hasValidUid(): Boolean {
        return uid != null && uid > 0
    }

}
