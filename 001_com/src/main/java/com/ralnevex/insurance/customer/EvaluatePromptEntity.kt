/*
 * Holds the text of an evaluation prompt, read from JSON through Gson field names and passed
 * between Android components as a Parcelable. The parcel writer and CREATOR must keep the same
 * field order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 评估计划弹窗文本
 */
data class EvaluatePromptEntity(
        @SerializedName("tts") val tts: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("img") val img: String?,
        @SerializedName("content") val content: MutableList<String>?
): Parcelable {

        /**
         * Writes tts, title and img, then the content list. createFromParcel reads them back in
         * this order, so reordering either side shifts every field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(tts)
                parcel.writeString(title)
                parcel.writeString(img)
                parcel.writeStringList(content)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<EvaluatePromptEntity> {
                /**
                 * A null content list comes back as null, because createStringArrayList returns
                 * null for a list written as null.
                 */
                override fun createFromParcel(parcel: Parcel): EvaluatePromptEntity {
                        return EvaluatePromptEntity(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.createStringArrayList()
                        )
                }

                override fun newArray(size: Int): Array<EvaluatePromptEntity?> {
                        return arrayOfNulls(size)
                }
        }
}
