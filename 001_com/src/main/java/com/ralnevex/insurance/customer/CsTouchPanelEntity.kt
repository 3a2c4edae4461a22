/*
 * Parcelable model for a touch panel with text, an image and up to two buttons, written and read
 * by hand. writeToParcel and TouchPanelCreator must keep the same field order, and CREATOR exposes
 * the creator to Android's Parcel API.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CsTouchPanelEntity(
    @SerializedName("touchPanelContent") val touchPanelContent: String?,
    @SerializedName("touchPanelImg") val touchPanelImg: String?,
    @SerializedName("panelButtonOne") val panelButtonOne: CsPanelButtonEntity?,
    @SerializedName("panelButtonTwo") val panelButtonTwo: CsPanelButtonEntity?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(touchPanelContent)
        dest.writeString(touchPanelImg)
        // Each button is preceded by an int flag, 0 for null and 1 for present. For example, when
        // only button two is set, this writes 0, then 1 followed by button two's fields.
        if (panelButtonOne == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            panelButtonOne.writeToParcel(dest, flags)
        }
        if (panelButtonTwo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            panelButtonTwo.writeToParcel(dest, flags)
        }
    }

    class TouchPanelCreator : Parcelable.Creator<CsTouchPanelEntity> {

        override fun createFromParcel(source: Parcel): CsTouchPanelEntity {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order:
            // two strings, then a flag and button one, then a flag and button two.
            return CsTouchPanelEntity(source.readString(), source.readString(),
                if (source.readInt() == 0) null else CsPanelButtonEntity.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else CsPanelButtonEntity.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<CsTouchPanelEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CsTouchPanelEntity> = TouchPanelCreator()
    }
}
