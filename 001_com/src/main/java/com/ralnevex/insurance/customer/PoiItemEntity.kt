/*
 * Holds one point of interest's coordinates, address parts, name and type code as nullable
 * strings. Gson fills it from JSON by the serialized names, and it can be passed between Android
 * components as a Parcelable. writeToParcel writes the nine fields in declaration order, and
 * ParcelCreator reads them back by position in that same order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PoiItemEntity(
    @SerializedName("longitude")
    val longitude: String?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("provinceName")
    val provinceName: String?,
    @SerializedName("cityName")
    val cityName: String?,
    @SerializedName("countyName")
    val countyName: String?,
    @SerializedName("streetName")
    val streetName: String?,
    @SerializedName("numberName")
    val numberName: String?,
    @SerializedName("poiName")
    val poiName: String?,
    @SerializedName("typeCode")
    val typeCode: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiItemEntity> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel.writeString accepts null, so null fields survive the round trip and come back as null
     * from readString.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(longitude)
        out.writeString(latitude)
        out.writeString(provinceName)
        out.writeString(cityName)
        out.writeString(countyName)
        out.writeString(streetName)
        out.writeString(numberName)
        out.writeString(poiName)
        out.writeString(typeCode)
    }

    internal class ParcelCreator : Parcelable.Creator<PoiItemEntity> {
        override fun newArray(size: Int): Array<PoiItemEntity?> {
            return arrayOfNulls(size)
        }

        /**
         * Each readString takes the next string in the parcel, so the argument order must match
         * writeToParcel exactly or fields will swap.
         */
        override fun createFromParcel(parcel: Parcel): PoiItemEntity {
            return PoiItemEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }
    }
}
