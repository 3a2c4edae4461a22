/*
 * Gson-mapped scan settings that can also be passed through an Android Parcel. writeToParcel and
 * createFromParcel must stay in step: each nullable field is preceded by a 0 or 1 presence flag.
 * The list also writes its size before handing each element to ScanConfigEntity's own parceling.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScanOperateEntity(
    @SerializedName("cloudActivateStatus")
    var cloudActivateStatus: Int?,
    @SerializedName("operateList")
    var operateList: ArrayList<ScanConfigEntity>?,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Example: status 2 with a two-item list writes 1, 2, 1, 2, then both items; a null status and
     * a null list write only 0, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val status = cloudActivateStatus
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }

        val list = operateList
        if (list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(list.size)
            list.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ScanOperateEntity> {
        override fun newArray(size: Int): Array<ScanOperateEntity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ScanOperateEntity {
            val cloudActivateStatus = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val operateList = if (parcel.readInt() == 0) {
                null
            } else {
                // This size is the one written just before the items, so reading any value out of
                // order shifts every later value.
                val size = parcel.readInt()
                ArrayList<ScanConfigEntity>(size).apply {
                    repeat(size) {
                        add(ScanConfigEntity.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            return ScanOperateEntity(cloudActivateStatus, operateList)
        }

    }
}
