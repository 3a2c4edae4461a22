/*
 * Holds a timer status and an interval in seconds read by Gson, and passes them between Android
 * components as a Parcelable. Writing and reading must keep the same field order and flag layout.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TimerDataEntity(
    @SerializedName("timerStatus")
    val timerStatus: Int?,
    @SerializedName("timerIntervalSecond")
    val timerIntervalSecond: Int?
) : Parcelable {

    /**
     * Each nullable field is written as a flag of 1 followed by its value, or as a single 0 for
     * null. For example, status 2 with a null interval writes 1, 2, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        timerStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        timerIntervalSecond?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimerDataEntity> {
        override fun createFromParcel(parcel: Parcel): TimerDataEntity {
            // each value is preceded by a presence flag (0 = null)
            return TimerDataEntity(
                parcel.readInt().let { if(it == 0) null else parcel.readInt() },
                parcel.readInt().let { if(it == 0) null else parcel.readInt()}
            )
        }

        override fun newArray(size: Int): Array<TimerDataEntity?> {
            return arrayOfNulls(size)
        }
    }
}
