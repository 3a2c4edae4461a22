/*
 * Agent record that Gson fills from JSON and that Android components pass around as a Parcelable.
 * writeToParcel and createFromParcel must stay in lockstep: each handles the fields in the same
 * order with the same presence flags. Nested locations are delegated to their own parcel code, and
 * getThirdLocationValue picks one location name.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

data class ChangeAgentInfoEntity(
    @SerializedName("uid") val uid:Long?,
    @SerializedName("name") val name:String?,
    @SerializedName("head") val head:String?,
    @SerializedName("sex") val sex:String?,
    @SerializedName("phone") val phone:String?,
    @SerializedName("locationList") val locationList:List<ChangeAgentLocationEntity>?,
    @SerializedName("careerTag") val careerTag:String?,
    @SerializedName("choose") val choose:Boolean?
) : Parcelable {

    // Nullable values are written behind an int flag: 0 for null, 1 for present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (uid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(uid)
        }
        parcel.writeString(name)
        parcel.writeString(head)
        parcel.writeString(sex)
        parcel.writeString(phone)
        if (locationList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the entries so createFromParcel knows how many nested location
            // records to read back.
            parcel.writeInt(locationList.size)
            for (location in locationList) {
                // Each location writes itself in place, and the reader depends on its creator
                // consuming exactly those values.
                location.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(careerTag)
        if (choose == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nullable Boolean takes two ints, a presence flag and then 1 or 0, so false is
            // written as 1, 0.
            parcel.writeInt(if (choose) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChangeAgentInfoEntity> {
        override fun createFromParcel(parcel: Parcel): ChangeAgentInfoEntity {
            val uid = if (parcel.readInt() == 0) null else parcel.readLong()
            val name = parcel.readString()
            val head = parcel.readString()
            val sex = parcel.readString()
            val phone = parcel.readString()
            val locationList: ArrayList<ChangeAgentLocationEntity>?
            if (parcel.readInt() == 0) {
                locationList = null
            } else {
                val size = parcel.readInt()
                locationList = ArrayList(size)
                for (i in 0 until size) {
                    locationList.add(parcelableCreator<ChangeAgentLocationEntity>().createFromParcel(parcel))
                }
            }
            val careerTag = parcel.readString()
            val choose = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            return ChangeAgentInfoEntity(uid, name, head, sex, phone, locationList, careerTag, choose)
        }

        override fun newArray(size: Int): Array<ChangeAgentInfoEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
    * 获取第三个地址信息
     */
    fun getThirdLocationValue():String?{
        // Returns null when the list is missing. Otherwise it uses index 2, or falls back to the
        // last entry, so a two-item list yields item 1's name and an empty list yields null.
        val lsList = locationList ?: return null
        val index = 2
        val obj = if(index < lsList.size) lsList[index] else lsList.lastOrNull()
        return obj?.name
    }
}
