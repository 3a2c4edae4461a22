/*
 * Carries one pop-up's data, which Gson fills from the listed keys, and moves it through Android
 * Parcels. writeToParcel and CREATOR.createFromParcel must keep the same field order. Each
 * nullable number or nested object is preceded by an int flag, 0 for null and 1 for present, while
 * the four strings are written directly. The nested share and href button objects write and read
 * themselves through their own writeToParcel and CREATOR.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PopInfo (
    @SerializedName("id") var id:Long?=null,
    @SerializedName("activityId") var activityId:Long?=null,
    @SerializedName("popType") var popType:Int?=null,
    @SerializedName("panelImg") var panelImg:String?=null,
    @SerializedName("content") var content:String?=null,
    @SerializedName("htmlContent") var htmlContent:String?=null,
    @SerializedName("tts") var tts:String?=null,
    @SerializedName("shareButtonInfo") var shareButtonInfo: ShareButtonInfo2?=null,
    @SerializedName("hrefButtonInfo") var hrefButtonInfo: HrefButtonInfo2?=null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopInfo> = object : Parcelable.Creator<PopInfo> {
            override fun createFromParcel(parcel: Parcel): PopInfo {
                return PopInfo(
                    id = if(parcel.readInt()==0) null else parcel.readLong(),
                    activityId = if(parcel.readInt()==0) null else parcel.readLong(),
                    popType = if(parcel.readInt()==0) null else parcel.readInt(),
                    panelImg = parcel.readString(),
                    content = parcel.readString(),
                    htmlContent = parcel.readString(),
                    tts = parcel.readString(),
                    shareButtonInfo = if(parcel.readInt()==0) null else ShareButtonInfo2.CREATOR.createFromParcel(parcel),
                    hrefButtonInfo = if(parcel.readInt()==0) null else HrefButtonInfo2.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PopInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, id=null and activityId=7 write int 0, then int 1 and long 7. The reader
        // sees 0 and reads no long for id.
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(id!!)
        }
        if (activityId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(activityId!!)
        }
        if (popType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(popType!!)
        }
        // Parcel.writeString accepts null and readString returns it, so the strings need no flag.
        dest.writeString(panelImg)
        dest.writeString(content)
        dest.writeString(htmlContent)
        dest.writeString(tts)
        if (shareButtonInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            shareButtonInfo!!.writeToParcel(dest,flags)
        }
        if (hrefButtonInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            hrefButtonInfo!!.writeToParcel(dest,flags)
        }
    }
}
