/*
 * Carries holiday panel fields, named by SerializedName keys, and moves them between components as
 * a Parcelable. writeToParcel and createFromParcel form a pair that must stay in the same field
 * order: img, msg, a flagged holidayType, name, shareUrl, moreUrl.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class HolidayPanelEntity(
	@SerializedName("img")  val img: String?,
	@SerializedName("msg")  val msg: String?,
	@SerializedName("holidayType")  val  holidayType: Long?,
	@SerializedName("name")  val name: String?,
	@SerializedName("shareUrl")  val shareUrl: String?,
	@SerializedName("moreUrl")  val  moreUrl: String?,
) : Parcelable {
	override fun describeContents(): Int {
		// Zero means the parcel carries no file descriptors.
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(img)
		parcel.writeString(msg)

		// 0 marks a missing holidayType, 1 is followed by its value
		if (holidayType == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeLong(holidayType)
		}

		parcel.writeString(name)
		parcel.writeString(shareUrl)
		parcel.writeString(moreUrl)
	}

	companion object CREATOR : Parcelable.Creator<HolidayPanelEntity> {
		override fun createFromParcel(parcel: Parcel): HolidayPanelEntity {
			// Reads in exactly the order writeToParcel wrote. Reordering either side shifts every
			// later field, and the holidayType flag must be read before its long.
			return HolidayPanelEntity(
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readLong(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<HolidayPanelEntity?> {
			// Fills the array with nulls for the Parcelable framework to populate.
			return arrayOfNulls(size)
		}
	}
}
