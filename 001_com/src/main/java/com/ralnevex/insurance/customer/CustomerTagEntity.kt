/*
 * Carries one customer tag through a Parcel. writeToParcel and createFromParcel must keep the same
 * field order (select, tagId, tagType, tagName, showDel), or values would be read into the wrong
 * properties.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

/**
 * 客户标签
 */
data class CustomerTagEntity(
    @field:SerializedName("select") var select: Int?,
    @field:SerializedName("tagId") val tagId: Int?,
    @field:SerializedName("tagType") var tagType: Int?,
    @field:SerializedName("tagName") val tagName: String?,
    /**
     * 标签是否显示删除
     */
    @field:SerializedName("showDel") var showDel: Boolean? = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is written as a presence flag followed by the value
        val selectValue = select
        if (selectValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectValue)
        }
        val tagIdValue = tagId
        if (tagIdValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tagIdValue)
        }
        val tagTypeValue = tagType
        if (tagTypeValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tagTypeValue)
        }
        parcel.writeString(tagName)
        val showDelValue = showDel
        if (showDelValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // showDel is stored as an int after its flag, so false becomes flag 1 then 0, while
            // null becomes a lone 0.
            parcel.writeInt(if (showDelValue) 1 else 0)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerTagEntity> {
        override fun createFromParcel(parcel: Parcel): CustomerTagEntity {
            // Constructor arguments are evaluated left to right, so each flag is read just before
            // its value; the stream 0, 1, 5 gives select null and tagId 5.
            return CustomerTagEntity(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CustomerTagEntity?> {
            return arrayOfNulls(size)
        }
    }
}
