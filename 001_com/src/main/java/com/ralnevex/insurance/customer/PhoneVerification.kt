/*
 * Parcelable pair of a phone string and an int type, also mapped by Gson.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PhoneVerification(
		@SerializedName("phone")
		val phone: String?,

		@SerializedName("type")
		val type: Int=0) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Writes phone then type, and createFromParcel must read them back in this same order.
	 */
	override fun writeToParcel(out: Parcel, i: Int) {
		out.writeString(phone)
		out.writeInt(type)
	}

	class Creator : Parcelable.Creator<PhoneVerification> {
		override fun createFromParcel(parcel: Parcel): PhoneVerification {
			return PhoneVerification(parcel.readString(), parcel.readInt())
		}

		override fun newArray(i: Int): Array<PhoneVerification?> {
			return arrayOfNulls(i)
		}
	}

	companion object {
		/**
		 * JvmField makes CREATOR a static field, which the Parcelable mechanism looks up by name.
		 */
		@JvmField
        val CREATOR: Parcelable.Creator<PhoneVerification> = Creator()
	}
}
