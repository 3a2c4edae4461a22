/*
 * Carries an optional timer block and an optional query block as a Parcelable, with Gson names for
 * JSON. Each field is written as a presence flag, 0 for null and 1 otherwise, followed by that
 * object's own parcel data, and CREATOR reads them back in the same order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CsTouchOrderEntity(
    @SerializedName("timerData")
    val timerData: TimerDataEntity?,
    @SerializedName("customerQueryData")
    val customerQueryData: CsQueryData?
) : Parcelable {

    override fun describeContents(): Int  = 0

    /**
     * Field order must match createFromParcel; swapping the two blocks would read each flag
     * against the other type's data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (timerData == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            timerData.writeToParcel(parcel, flags)
        }
        if (customerQueryData == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            customerQueryData.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CsTouchOrderEntity> =
            object : Parcelable.Creator<CsTouchOrderEntity> {
                override fun createFromParcel(parcel: Parcel) = CsTouchOrderEntity(
                    if (parcel.readInt() == 0) null else TimerDataEntity.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CsQueryData.CREATOR.createFromParcel(parcel)
                )
                override fun newArray(size: Int) = arrayOfNulls<CsTouchOrderEntity>(size)
            }
    }
}
