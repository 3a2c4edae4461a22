/*
 * Holds one banner's id, background image, link URL and text, filled from JSON through Gson names
 * and passed between Android components as a Parcelable. Writing and reading must use the same
 * field order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BannerInfo(@SerializedName("id") val bannerId: Long? = null,
						   @SerializedName("bgImg") val bgImg: String? = null,
						   @SerializedName("url") val url: String? = null,
						   @SerializedName("content") val content: String? = null) : Parcelable {

	override fun describeContents() = 0

	/**
	 * A nullable Long cannot go straight into a Parcel, so a 0 or 1 flag comes first and the long
	 * follows only after a 1. For example, a null bannerId writes just 0.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if (bannerId == null) writeInt(0) else {
			writeInt(1)
			writeLong(bannerId)
		}
		writeString(bgImg)
		writeString(url)
		writeString(content)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BannerInfo> = object : Parcelable.Creator<BannerInfo> {
			// Reads back in the same order as writeToParcel. A leading 0 gives a null id, and no
			// long is read in that case.
			override fun createFromParcel(source: Parcel): BannerInfo = BannerInfo(
					if (source.readInt() == 0) null else source.readLong(),
					source.readString(),
					source.readString(),
					source.readString()
			)
			override fun newArray(size: Int): Array<BannerInfo?> = arrayOfNulls(size)
		}
	}
}
