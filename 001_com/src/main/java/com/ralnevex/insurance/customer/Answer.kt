/*
 * Holds one answer entry, with fields mapped by Gson from the JSON keys in the SerializedName
 * annotations, and passes it between Android components as a Parcelable. writeToParcel and
 * AnswerCreator.createFromParcel must handle the fields in the same order: content, id, keywords,
 * skip, title, videoName. Any change to one side must be mirrored on the other, or every later
 * field is read from the wrong position.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Answer(@SerializedName("content") val content: String?,
                  @SerializedName("id") val id: Int,
                  @SerializedName("keywords") val keywords: List<String>?,
                  @SerializedName("skip") val skip: List<Int>?,
                  @SerializedName("title") val title: String?,
                  @SerializedName("videoName") val videoName: String?) : Parcelable {
    class AnswerCreator : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            return Answer(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
                        for (i in 0 until parcel.readInt()) add(parcel.readInt())
                    },
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeInt(id)
        parcel.writeStringList(keywords)
        // Writes a presence flag so that null and an empty list stay distinct. For example, skip =
        // [3, 7] is written as 1, 2, 3, 7, and null is written as a single 0.
        skip?.let { skip->
            parcel.writeInt(1)
            parcel.writeInt(skip.size)
            for(skip1 in skip) parcel.writeInt(skip1)
        }?:parcel.writeInt(0)
        parcel.writeString(title)
        parcel.writeString(videoName)
    }

    override fun describeContents(): Int = 0

    /**
     * Parcelable requires a static CREATOR field, and JvmField exposes it as a plain static field.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Answer> = AnswerCreator()
    }
}
