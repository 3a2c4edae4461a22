/*
 * Carries one activity entry whose fields Gson maps from JSON, and passes it between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must use the same field
 * order: the three strings come first, then status and archiveType.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActivityList(
    @SerializedName(value = "url")   val url: String?,
    @SerializedName(value = "bgImg") private val bgImg: String?,
    @SerializedName(value = "title") val title: String?,
    @SerializedName(value = "status") val status: Int?,
    @SerializedName(value = "archiveType") val archiveType: Int?
) : Parcelable {
    
    companion object CREATOR : Parcelable.Creator<ActivityList> {
        override fun createFromParcel(parcel: Parcel): ActivityList {
            // Nullable numbers are preceded by a presence flag (0 = null)
            return ActivityList(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )
        }

        /**
         * The framework uses this to allocate typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<ActivityList?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null Int is written as a single 0 and a present one as 1 followed by the value. For
     * example, status 5 becomes 1, 5. Reordering any write here shifts every later read in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(bgImg)
        parcel.writeString(title)
        if (status == null) {
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        if (archiveType == null) {
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            parcel.writeInt(archiveType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
