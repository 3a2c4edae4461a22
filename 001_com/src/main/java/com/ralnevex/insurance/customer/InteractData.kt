/*
 * Holds interaction counts and the current user's like flag, read from JSON by their serialized
 * names and passed between Android components as a Parcelable.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InteractData(
	/** 点赞数 */
	@SerializedName("likeCount") val likeCount: Int? = null,
	/** 评论回复数 */
	@SerializedName("discussCount") val discussCount: Int? = null,
	/** 分享数 */
	@SerializedName("shareCount") val shareCount: Int? = null,
	/** 浏览数 */
	@SerializedName("browseCount") val browseCount: Int? = null,
	/** 当前用户点赞 */
	@SerializedName("like") val like: Boolean = false,
) : Parcelable {
	
	/**
	 * Each nullable count is written as a presence flag, 1 or 0, followed by its value only when
	 * present; for example, likeCount 5 writes 1 then 5, while null writes only 0.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		likeCount?.let {
			parcel.writeInt(1)
			parcel.writeInt(it)
		} ?: let {
			parcel.writeInt(0)
		}
		discussCount?.let {
			parcel.writeInt(1)
			parcel.writeInt(it)
		} ?: let {
			parcel.writeInt(0)
		}
		shareCount?.let {
			parcel.writeInt(1)
			parcel.writeInt(it)
		} ?: let {
			parcel.writeInt(0)
		}
		browseCount?.let {
			parcel.writeInt(1)
			parcel.writeInt(it)
		} ?: let {
			parcel.writeInt(0)
		}
		parcel.writeInt(if(like) 1 else 0)
	}
	
	override fun describeContents(): Int {
		return 0
	}
	
	companion object CREATOR : Parcelable.Creator<InteractData> {
		override fun createFromParcel(parcel: Parcel): InteractData {
			// Reads must follow the write order exactly; each flag decides whether a value int
			// follows, and like is true for any nonzero int.
			return InteractData(
				if(parcel.readInt() == 0) null else parcel.readInt(),
				if(parcel.readInt() == 0) null else parcel.readInt(),
				if(parcel.readInt() == 0) null else parcel.readInt(),
				if(parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readInt() != 0
			)
		}
		
		override fun newArray(size: Int): Array<InteractData?> {
			return arrayOfNulls(size)
		}
	}
	
}
