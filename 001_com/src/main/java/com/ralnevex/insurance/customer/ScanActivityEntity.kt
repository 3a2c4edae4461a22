package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class ScanActivityEntity(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("name") val name: String?,
    @SerializedName("startTime") val startTime: Long = 0,
    @SerializedName("endTime") val endTime: Long = 0,
    @SerializedName("minutes") val minutes: Int = 0,
    @SerializedName("signCount") val signCount: Int?,
    /** The sign-up notice of the activity (its apply activity id), when it has one. */
    @SerializedName("applyStatisticsInfo") val applyStatisticsInfo: ApplyStatisticsInfo? = null,
    /** What the sign-in activity list offers for the activity (its creator may modify or delete it). */
    @SerializedName("isCreator") val isCreator: Boolean? = null,
    @SerializedName("hasQrCode") val hasQrCode: Boolean = false,
    @SerializedName("canUploadImage") val canUploadImage: Boolean = false,
    @SerializedName("h5Url") val h5Url: String? = null,
    @SerializedName("qrCodeUrl") val qrCodeUrl: String? = null,
    /** Whether the scan screen shows the activity's image. */
    @SerializedName("scanState") val scanState: Boolean? = null
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeInt(minutes)
        // A leading flag marks whether signCount is present
        if (signCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(signCount)
        }
        parcel.writeParcelable(applyStatisticsInfo, flags)
        parcel.writeValue(isCreator)
        parcel.writeInt(if (hasQrCode) 1 else 0)
        parcel.writeInt(if (canUploadImage) 1 else 0)
        parcel.writeString(h5Url)
        parcel.writeString(qrCodeUrl)
        parcel.writeValue(scanState)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScanActivityEntity> {
        override fun createFromParcel(parcel: Parcel): ScanActivityEntity {
            // Reads run in exactly the write order. For example, signCount 5 is stored as ints 1,
            // 5, and null is stored as a single 0.
            return ScanActivityEntity(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(ApplyStatisticsInfo::class.java.classLoader),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readInt() == 1,
                parcel.readInt() == 1,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            )
        }

        /**
         * Slots start as null, which is why the array type is nullable.
         */
        override fun newArray(size: Int): Array<ScanActivityEntity?> {
            return arrayOfNulls(size)
        }
    }
}

/** A sign-in activity of the scan list (id, name, startTime, endTime, minutes, signCount). */
typealias ActivityItemEntity = ScanActivityEntity
