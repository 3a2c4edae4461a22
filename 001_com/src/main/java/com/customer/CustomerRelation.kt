package com.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One link in a customer's relation chain (MeetCustomerEntity.relations): who the person is and
 * how they came in (sourceDesc). The flags below are not sent by the server; the relations view
 * sets them to choose which arrows and texts a tile shows.
 */
class CustomerRelation(
    @SerializedName("relationId") var relationId: Long? = null,
    @SerializedName("relationHead") var relationHead: String? = null,
    @SerializedName("relationName") var relationName: String? = null,
    @SerializedName("sourceDesc") var sourceDesc: String? = null,
    @SerializedName("remark") var remark: String? = null
) : Parcelable {
    /** The head opens this person's detail page. */
    @Transient var isArchived: Boolean = false
    /** Right arrow with the remark (link to the next tile). */
    @Transient var isEditable: Boolean = false
    /** Left arrow with the remark. */
    @Transient var isVisible: Boolean = false
    /** Down arrow with the remark. */
    @Transient var isDeletable: Boolean = false
    /** No down arrow at all (wins over isDeletable). */
    @Transient var isShareable: Boolean = false
    /** The right arrow is drawn as the dashed ("virtual") one. */
    @Transient var isPrimary: Boolean = false

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(relationId)
        parcel.writeString(relationHead)
        parcel.writeString(relationName)
        parcel.writeString(sourceDesc)
        parcel.writeString(remark)
        parcel.writeByte(if (isArchived) 1 else 0)
        parcel.writeByte(if (isEditable) 1 else 0)
        parcel.writeByte(if (isVisible) 1 else 0)
        parcel.writeByte(if (isDeletable) 1 else 0)
        parcel.writeByte(if (isShareable) 1 else 0)
        parcel.writeByte(if (isPrimary) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerRelation> = object : Parcelable.Creator<CustomerRelation> {
            override fun createFromParcel(parcel: Parcel): CustomerRelation {
                val relation = CustomerRelation(
                    parcel.readValue(Long::class.java.classLoader) as Long?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
                relation.isArchived = parcel.readByte().toInt() != 0
                relation.isEditable = parcel.readByte().toInt() != 0
                relation.isVisible = parcel.readByte().toInt() != 0
                relation.isDeletable = parcel.readByte().toInt() != 0
                relation.isShareable = parcel.readByte().toInt() != 0
                relation.isPrimary = parcel.readByte().toInt() != 0
                return relation
            }

            override fun newArray(size: Int): Array<CustomerRelation?> = arrayOfNulls(size)
        }
    }
}
