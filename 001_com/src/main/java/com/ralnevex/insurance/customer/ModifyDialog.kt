/*
 * Holds a title, content text and service telephone number, filled by Gson from the JSON keys
 * named in the annotations, and passes them between Android components as a Parcelable.
 * writeToParcel and ModifyDialogCreator.createFromParcel must handle the three strings in the same
 * order, because the parcel is read by position. equals, hashCode and toString all treat the three
 * fields together as the value.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ModifyDialog(
    @SerializedName("title")
    val title: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("serviceTel")
    val serviceTel: String?
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ModifyDialog) return false

		if (title != other.title) return false
		if (content != other.content) return false
		if (serviceTel != other.serviceTel) return false

		return true
	}

	override fun hashCode(): Int {
		// A null field contributes 0, and each later field is folded in with factor 31, matching
		// the fields equals compares.
		var result = title?.hashCode() ?: 0
		result = 31 * result + (content?.hashCode() ?: 0)
		result = 31 * result + (serviceTel?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "ModifyDialog(title=$title, content=$content, serviceTel=$serviceTel)"
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(this.title)
		parcel.writeString(this.content)
		parcel.writeString(this.serviceTel)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ModifyDialog> = ModifyDialogCreator()
	}

	class ModifyDialogCreator : Parcelable.Creator<ModifyDialog> {

		override fun newArray(size: Int): Array<ModifyDialog?> = arrayOfNulls(size)

		/**
		 * Reads the strings back in the order they were written; a null written by writeString
		 * comes back as null.
		 */
		override fun createFromParcel(parcel: Parcel): ModifyDialog = ModifyDialog(
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
		)
	}

}
