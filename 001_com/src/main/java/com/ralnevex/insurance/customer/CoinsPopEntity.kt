/*
 * Parcelable model whose six nullable string fields are filled from JSON by Gson names and carried
 * between Android components in a Parcel. writeToParcel and the CREATOR's createFromParcel write
 * and read the fields in one fixed order. equals, hashCode and toString all cover the same six
 * fields, so two instances with equal fields compare and hash alike.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CoinsPopEntity(
    @SerializedName("name")
    val name: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("unit")
    val unit: String?,
    @SerializedName("img")
    val img: String?,
    @SerializedName("jumpUrl")
    val jumpUrl: String?,
    @SerializedName("jumpType")
    val jumpType: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the read order in createFromParcel, so adding or reordering a
        // field means changing both together.
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(unit)
        parcel.writeString(img)
        parcel.writeString(jumpUrl)
        parcel.writeString(jumpType)
    }

    override fun describeContents(): Int {
        // Zero means no file descriptors are written.
        return 0
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CoinsPopEntity) return false

        if (name != other.name) return false
        if (value != other.value) return false
        if (unit != other.unit) return false
        if (img != other.img) return false
        if (jumpUrl != other.jumpUrl) return false
        if (jumpType != other.jumpType) return false

        return true
    }
    override fun hashCode(): Int {
        // A null field contributes 0, so an all-null entity hashes to 0.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + (img?.hashCode() ?: 0)
        result = 31 * result + (jumpUrl?.hashCode() ?: 0)
        result = 31 * result + (jumpType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CoinsPopEntity(name=$name, value=$value, unit=$unit, img=$img, jumpUrl=$jumpUrl, jumpType=$jumpType)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CoinsPopEntity> {
            override fun createFromParcel(parcel: Parcel): CoinsPopEntity {
                return CoinsPopEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CoinsPopEntity?> {
                // The framework calls this to allocate typed arrays when unparcelling; every slot
                // starts null.
                return arrayOfNulls(size)
            }
        }
    }
}
