/*
 * Holds the three string fields of a customer-service panel button, mapped from JSON keys of the
 * same names, and passes them between Android components as a Parcelable. A parcel is read back by
 * position, so writeToParcel and the nested creator must keep the same field order. Equality,
 * hashing and toString all use the three fields.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class CsPanelButtonEntity(
    @field:SerializedName("buttonImg")
    val buttonImg: String?,
    @field:SerializedName("buttonUrl")
    val buttonUrl: String?,
    @field:SerializedName("buttonData")
    val buttonData: String?
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CsPanelButtonEntity) return false
        if (buttonImg != other.buttonImg) return false
        if (buttonUrl != other.buttonUrl) return false
        if (buttonData != other.buttonData) return false
        return true
    }
    
    /**
     * Combines the fields with the usual multiplier 31 and counts null as 0, so three null fields
     * hash to 0 and equal objects always hash equally.
     */
    override fun hashCode(): Int {
        var result = buttonImg?.hashCode() ?: 0
        result = 31 * result + (buttonUrl?.hashCode() ?: 0)
        result = 31 * result + (buttonData?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): String {
        return "CsPanelButtonEntity(buttonImg=$buttonImg, buttonUrl=$buttonUrl, buttonData=$buttonData)"
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.buttonImg)
        out.writeString(this.buttonUrl)
        out.writeString(this.buttonData)
    }
    
    class CsPanelButtonEntityCreator : Parcelable.Creator<CsPanelButtonEntity> {
        override fun newArray(size: Int): Array<CsPanelButtonEntity?> {
            return arrayOfNulls(size)
        }
        
        override fun createFromParcel(parcel: Parcel): CsPanelButtonEntity {
            return CsPanelButtonEntity(parcel.readString(), parcel.readString(), parcel.readString())
        }
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CsPanelButtonEntity> = CsPanelButtonEntityCreator()
    }
}
