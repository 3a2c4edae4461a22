package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Someone who liked a practice card (CardLikeUserResult.likeList, CardMsgData.likeList): the name
 * and avatar the like lists show.
 */
data class PracticeCardPerson(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("head")
    val head: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Write order must match createFromParcel: name, then head. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(head)
    }

    companion object CREATOR : Parcelable.Creator<PracticeCardPerson> {
        override fun createFromParcel(source: Parcel): PracticeCardPerson =
            PracticeCardPerson(source.readString(), source.readString())

        override fun newArray(size: Int): Array<PracticeCardPerson?> = arrayOfNulls(size)
    }
}
