/*
 * Search hint data that Gson deserializes and that travels through a Parcel as article keys, a
 * default key and guess strings.
 */
package com.customer

import com.ralnevex.insurance.customer.SearchHintItem
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VisitSearchEntity (
    @SerializedName("articleKeys")
    var articleKeys: List<SearchHintItem>?,
    @SerializedName("defKey")
    val defKey: String?,
    @SerializedName("guesses")
    val guesses: List<String>?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<VisitSearchEntity> {
        override fun createFromParcel(parcel: Parcel): VisitSearchEntity = parcel.run {
            VisitSearchEntity(
                articleKeys = if (readInt() == 0) {
                    null
                } else {
                    val ret = mutableListOf<SearchHintItem>()
                    val count = readInt()
                    for (i in 0 until count) {
                        ret.add(SearchHintItem.CREATOR.createFromParcel(parcel))
                    }
                    ret
                },
                defKey = readString(),
                guesses = createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<VisitSearchEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        articleKeys?.apply {
            dest.writeInt(1)
            dest.writeInt(size)
            forEach {
                it.writeToParcel(dest, flags)
            }
        } ?: kotlin.run { dest.writeInt(0) }
        dest.writeString(defKey)
        // writeStringList records a null list, so createStringArrayList returns null on the read
        // side and guesses stays nullable after the round trip.
        dest.writeStringList(guesses)
    }
}
