/*
 * Carries four optional strings, title, content, phone and date, read from JSON by Gson and passed
 * between Android components as a Parcelable, with equality and hashing by value over all four.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ActivationException(
	@SerializedName("title") val title: String?,
	@SerializedName("content") val content: String?,
	@SerializedName("phone") val phone: String?,
	@SerializedName("date") val date: String?
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || other !is ActivationException) {
			return false
		}
		if (title != other.title) {
			return false
		}
		if (content != other.content) {
			return false
		}
		if (phone != other.phone) {
			return false
		}
		if (date != other.date) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		// A null field adds 0, so two instances with the same nulls in the same places hash alike,
		// which matches equals.
		var result = title?.hashCode() ?: 0
		result = 31 * result + (content?.hashCode() ?: 0)
		result = 31 * result + (phone?.hashCode() ?: 0)
		result = 31 * result + (date?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "ActivationExcepEntity(title=" + title + ", content=" + content + ", phone=" + phone + ", date=" + date + ")"
	}

	/**
	 * Strings are written in the fixed order title, content, phone, date, and createFromParcel
	 * reads them back in that same order, so any change here must be mirrored there.
	 */
	override fun writeToParcel(dest: Parcel, parcelableFlags: Int) {
		dest.writeString(title)
		dest.writeString(content)
		dest.writeString(phone)
		dest.writeString(date)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ActivationException> = object : Parcelable.Creator<ActivationException> {
			override fun createFromParcel(`in`: Parcel): ActivationException {
				return ActivationException(
					`in`.readString(),
					`in`.readString(),
					`in`.readString(),
					`in`.readString()
				)
			}

			override fun newArray(size: Int): Array<ActivationException?> {
				return arrayOfNulls(size)
			}
		}
	}
}
