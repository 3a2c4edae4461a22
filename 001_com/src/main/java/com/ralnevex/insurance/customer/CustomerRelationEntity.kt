/*
 * A relation record read by Gson under the shown JSON keys and passed between components as a
 * Parcelable. The constructor fields, six flags and remark go into the parcel in one fixed order,
 * so writeToParcel and the parcel constructor must change together.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerRelationEntity(
    @SerializedName("rHead")
    val rHead: String?,
    @SerializedName("rId")
    val rId: Long,
    @SerializedName("rName")
    var rName: String?,
    @SerializedName("rType")
    private val rType: Long,
    @SerializedName("sourceDesc")
    var sourceDesc: String?
): Parcelable {

    /**
     * These flags are outside the primary constructor, so data-class equals, hashCode and copy
     * ignore them, as they do remark.
     */
    var visible: Boolean = true
    var editable: Boolean = true
    var deletable: Boolean = true
    var shareable: Boolean = true
    var archived: Boolean = true

    var primary: Boolean = false

    /**
     * sourceDesc gets null here and is read later, because the parcel stores it after the flag
     * bytes. This body runs after all property initializers, including remark's, so the defaults
     * do not overwrite these reads.
     */
    constructor(parcel: Parcel): this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        null){
        visible = parcel.readByte().toInt() != 0
        editable = parcel.readByte().toInt() != 0
        deletable = parcel.readByte().toInt() != 0
        shareable = parcel.readByte().toInt() != 0
        primary = parcel.readByte().toInt() != 0
        archived = parcel.readByte().toInt() != 0
        sourceDesc = parcel.readString()
        remark = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rHead)
        dest.writeLong(rId)
        dest.writeString(rName)
        dest.writeLong(rType)
        // Each flag takes one byte (1 or 0), with primary fifth, before archived; reading treats
        // any nonzero byte as true.
        dest.writeByte(if (visible) 1 else 0)
        dest.writeByte(if (editable) 1 else 0)
        dest.writeByte(if (deletable) 1 else 0)
        dest.writeByte(if (shareable) 1 else 0)
        dest.writeByte(if (primary) 1 else 0)
        dest.writeByte(if (archived) 1 else 0)
        dest.writeString(sourceDesc)
        dest.writeString(remark)
    }

    override fun describeContents(): Int {
       return 0
    }

    var remark: String? = null

    companion object CREATOR: Parcelable.Creator<CustomerRelationEntity>{
        override fun createFromParcel(source: Parcel): CustomerRelationEntity {
           return CustomerRelationEntity(source)
        }

        override fun newArray(size: Int): Array<CustomerRelationEntity?> {
            return arrayOfNulls(size)
        }
    }
}
