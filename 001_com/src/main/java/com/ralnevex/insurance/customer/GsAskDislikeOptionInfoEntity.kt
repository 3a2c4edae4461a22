/*
 * Holds one option, an id and its text, read from JSON keys and passed between Android components
 * as a Parcelable. writeToParcel and Creator.createFromParcel must use the same fields in the same
 * order: a flag, then the id only when the flag is 1, then the content.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class GsAskDislikeOptionInfoEntity(
        /**
         * [id] option id
         */
        @SerializedName("id")
        var id: Int?,
        /**
         * [content] 内容
         */
        @SerializedName("content")
        var content: String?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GsAskDislikeOptionInfoEntity) return false

        if (id != other.id) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GsAskDislikeOptionInfoEntity(id=$id, content=$content)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading flag tells whether an id follows.
        val value = id
        // A null id writes only the flag 0 with no int after it, while id 7 writes 1, then 7, then
        // the content.
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(value)
        }
        dest.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GsAskDislikeOptionInfoEntity> = Creator()
    }

    class Creator : Parcelable.Creator<GsAskDislikeOptionInfoEntity> {
        override fun createFromParcel(parcel: Parcel): GsAskDislikeOptionInfoEntity {
            // The first readInt is the flag, and only a nonzero flag makes the next readInt the
            // id; content is read last to match the write order.
            return GsAskDislikeOptionInfoEntity(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GsAskDislikeOptionInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
