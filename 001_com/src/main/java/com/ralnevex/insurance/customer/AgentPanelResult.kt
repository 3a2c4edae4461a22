/*
 * Carries an optional panelInfo through an Android Parcel. A presence flag is written first and
 * the nested entity after it, and the creator reads them back in that same order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AgentPanelResult(
    @SerializedName("panelInfo")
    val panelInfo: PanelInfoEntity? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 1 means a PanelInfoEntity follows. createFromParcel must read this int before
        // anything else, or the nested fields would be misread.
        parcel.writeInt(if (panelInfo == null) 0 else 1)
        panelInfo?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgentPanelResult> = object : Parcelable.Creator<AgentPanelResult> {
            override fun createFromParcel(parcel: Parcel): AgentPanelResult {
                return AgentPanelResult(
                    if (parcel.readInt() == 0) null else PanelInfoEntity.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<AgentPanelResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
