/*
 * Holds a customer's lifestyle answers for Gson and Parcel transfer: four integer codes for
 * smoking, drinking, sleep and diet, plus a free-text diet note. Values default to 0 and an empty
 * string when constructed without arguments.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ArchiveEntity(
    /**是否吸烟*/
    @SerializedName("smoking")
    var smoking: Int = 0,
    /**是否喝酒*/
    @SerializedName("drinking")
    var drinking: Int = 0,
    /**睡眠质量*/
    @SerializedName("sleep")
    var sleep: Int = 0,
    /**饮食习惯*/
    @SerializedName("diet")
    var diet: Int = 0,
    /**饮食习惯补充*/
    @SerializedName("dietExt")
    var dietExt: String = ""

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes four ints and then the string, in the exact positional order createFromParcel reads
     * them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.smoking)
        dest.writeInt(this.drinking)
        dest.writeInt(this.sleep)
        dest.writeInt(this.diet)
        dest.writeString(this.dietExt)
    }

    companion object CREATOR : Parcelable.Creator<ArchiveEntity> {
        /**
         * readString()!! throws if the parcel holds null. dietExt is non-null, so writeToParcel
         * never writes null.
         */
        override fun createFromParcel(parcel: Parcel) = ArchiveEntity(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ArchiveEntity?> = arrayOfNulls(size)
    }
}
