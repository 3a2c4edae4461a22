/*
 * Keeps a customer's star tags as one nullable list, filled by Gson from the "tags" key; the
 * parcel carries only that list, written as a typed list and rebuilt with TagsName.CREATOR.
 */
package com.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralnevex.insurance.customer.TagsName

/**
 * The star tags of a customer (MeetCustomerEntity.starTags), shown around the head in the
 * customer detail's star view.
 */
class StarTags(
    @SerializedName("tags") private var tags: ArrayList<TagsName>? = null
) : Parcelable {

    fun getTags(): List<TagsName>? = tags

    fun setTags(tags: ArrayList<TagsName>?) {
        this.tags = tags
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as a null marker, so createFromParcel gets null back, not an
        // empty list.
        parcel.writeTypedList(tags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StarTags> = object : Parcelable.Creator<StarTags> {
            override fun createFromParcel(parcel: Parcel): StarTags =
                StarTags(parcel.createTypedArrayList(TagsName.CREATOR))

            override fun newArray(size: Int): Array<StarTags?> = arrayOfNulls(size)
        }
    }
}
