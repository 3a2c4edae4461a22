/*
 * Models one info entry that Gson fills from JSON keys named in @SerializedName, and that Android
 * passes between components as a Parcelable. writeToParcel and createFromParcel must handle the
 * same fields in the same order: itemId, infoId, title, imageUrl, tagId, publishDate, locationUrl.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class InfoItem(@SerializedName("id") var itemId: Long? = null,
               @SerializedName("infoId") var infoId: Long? = null,
               @SerializedName("title") var title: String? = null,
               @SerializedName("imageUrl") var imageUrl: String? = null,
               @SerializedName("tagId") var tagId: Int? = null,
               @SerializedName("publishDate") var publishDate: Long? = null,
               @SerializedName("locationUrl") var locationUrl: String? = null) : Parcelable {

    /**
     * The companion is named CREATOR because Android looks up a static CREATOR field to rebuild
     * Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<InfoItem> {

        override fun createFromParcel(parcel: Parcel): InfoItem {
            return with(parcel) {
                // A 0 flag gives null and reads no value, which mirrors writeToParcel skipping the
                // value for null.
                InfoItem(
                        if (readInt() == 0) null else readLong(),
                        if (readInt() == 0) null else readLong(),
                        readString(),
                        readString(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readLong(),
                        readString())
            }
        }

        override fun newArray(size: Int): Array<InfoItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers are written as a 0/1 presence flag followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (itemId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(itemId!!)
        }

        if (infoId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(infoId!!)
        }

        dest.writeString(title)
        dest.writeString(imageUrl)

        if (tagId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // tagId is an Int, so writeInt here must match the readInt in createFromParcel; a size
            // mismatch would shift every later field.
            dest.writeInt(tagId!!)
        }
        if (publishDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(publishDate!!)
        }
        dest.writeString(locationUrl)
    }
}
