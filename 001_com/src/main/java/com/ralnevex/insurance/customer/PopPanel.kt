/*
 * Holds a pop-up panel's id, text, background image, button image and link, read from JSON by Gson
 * field names and passed between Android components as a Parcelable. writeToParcel and the creator
 * must handle fields in the same order: a null flag and the id first, then the four strings.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PopPanel (
        @SerializedName("actId") val actId:Long? = null,
        @SerializedName("content") val content:String? = null,
        @SerializedName("backImg") val backImg:String? = null,
        @SerializedName("buttonImg") val buttonImg:String? = null,
        @SerializedName("url") val url:String? = null
) : Parcelable{

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                // A nullable Long can't be written directly, so an int flag of 0 marks a missing
                // id and 1 precedes the value.
                if(actId == null){
                        out.writeInt(0)
                }else{
                        out.writeInt(1)
                        out.writeLong(actId)
                }
                out.writeString(content)
                out.writeString(backImg)
                out.writeString(buttonImg)
                out.writeString(url)
        }

        companion object {
                @JvmField val CREATOR:Parcelable.Creator<PopPanel> = PopPanelCreator()
        }

        private class PopPanelCreator:Parcelable.Creator<PopPanel>{
                override fun newArray(i: Int): Array<PopPanel?> {
                        return arrayOfNulls(i)
                }

                override fun createFromParcel(parcel: Parcel): PopPanel {

                        return PopPanel(
                                actId = if(parcel.readInt() == 0) null else parcel.readLong(),
                                content = parcel.readString(),
                                backImg = parcel.readString(),
                                buttonImg = parcel.readString(),
                                url = parcel.readString()
                        )


                }

        }
}
