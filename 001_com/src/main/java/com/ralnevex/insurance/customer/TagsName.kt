/*
 * Tag id and name pair that can be passed through a Parcel.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TagsName(
		@SerializedName("tagId")
		val tagId: Int,
		@SerializedName("tagName")
		val tagName: String?
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TagsName> = object : Parcelable.Creator<TagsName> {
			// Reads tagId then tagName, the same order that writeToParcel writes them.
			override fun createFromParcel(parcel: Parcel): TagsName = TagsName(
					parcel.readInt(),
					parcel.readString()
			)

			override fun newArray(size: Int): Array<TagsName?> = arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int = 0

	/**
	 * createFromParcel reads these values back in this exact order, so both methods must change
	 * together or the fields will be read into the wrong places.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeInt(tagId)
		writeString(tagName)
	}
}
