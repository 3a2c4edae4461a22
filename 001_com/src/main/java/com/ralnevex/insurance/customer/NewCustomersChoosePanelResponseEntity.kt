/*
 * Parcelable holder for one optional NewCustomersChoosePanelInfo, filled by Gson from "panelInfo",
 * with equality and hashing based on that field alone. writeToParcel and CREATOR.createFromParcel
 * must keep the same layout: an int 0 for null, or 1 followed by the panel info's own parcel data.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NewCustomersChoosePanelResponseEntity(
    @SerializedName("panelInfo")
    val panelInfo: NewCustomersChoosePanelInfo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // a leading flag tells whether panelInfo follows
        if (panelInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            panelInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewCustomersChoosePanelResponseEntity) return false
        if (panelInfo != other.panelInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // A null panelInfo hashes to 0, so two empty holders are equal and hash alike.
        return panelInfo?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "NewCustomersChoosePanelResponseEntity(panelInfo=$panelInfo)"
    }

    companion object CREATOR : Parcelable.Creator<NewCustomersChoosePanelResponseEntity> {
        /**
         * Any non-zero flag is read as present, and the panel info is read from the following
         * data.
         */
        override fun createFromParcel(parcel: Parcel): NewCustomersChoosePanelResponseEntity {
            return NewCustomersChoosePanelResponseEntity(
                if (parcel.readInt() == 0) null else NewCustomersChoosePanelInfo.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Creates an array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<NewCustomersChoosePanelResponseEntity?> {
            return arrayOfNulls(size)
        }
    }
}
