/*
 * Holds a person's birthday, sex, height and weight, read from JSON by Gson through the serialized
 * names and passed between Android components as a Parcelable. writeToParcel and createFromParcel
 * share one fixed layout: the two strings, then a presence int before each of height and weight.
 * equals and hashCode cover the same four fields, and isSameAs compares them null-tolerantly.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class BodyInfo(
    @SerializedName(value = "birthday")
    var birthday: String? = null,
    @SerializedName(value = "sex")
    var sex: String? = null,
    @SerializedName(value = "height")
    var height: Double? = null,
    @SerializedName(value = "weight")
    var weight: Double? = null
) : Parcelable {


    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BodyInfo> = object : Parcelable.Creator<BodyInfo> {

            override fun newArray(size: Int): Array<BodyInfo?> {
                return arrayOfNulls(size)
            }

            // Reads in the exact order writeToParcel wrote; for example height 172.5 arrives as
            // int 1 then 172.5, while a 0 flag gives null and no double is read.
            override fun createFromParcel(source: Parcel): BodyInfo {
                return BodyInfo(
                    source.readString(),
                    source.readString(),
                    when (source.readInt()) {
                        0 -> null
                        else -> source.readDouble()
                    },
                    when (source.readInt()) {
                        0 -> null
                        else -> source.readDouble()
                    }
                )
            }
        }
    }


    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is BodyInfo)
            return false
        if (birthday != other.birthday)
            return false
        if (sex != other.sex)
            return false
        if (height != other.height)
            return false
        return if (weight != other.weight) false else true
    }

    /**
     * Each null field contributes 0 before the next multiply by 31, which keeps the hash
     * consistent with equals over the same four fields.
     */
    override fun hashCode(): Int {
        var result = if (birthday == null) 0 else birthday!!.hashCode()
        result = 31 * result + if (sex == null) 0 else sex!!.hashCode()
        result = 31 * result + if (height == null) 0 else height!!.hashCode()
        result = 31 * result + if (weight == null) 0 else weight!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "TodayCateringInfoEntity(birthday=" + birthday + ", sex=" + sex + ", height=" + height + ", weight=" + weight + ")"
    }


    /**
     * Parcel has no nullable double, so a 0 or 1 flag precedes each value; changing this order
     * breaks createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(birthday)
        dest.writeString(sex)
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(height!!)
        }
        if (weight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(weight!!)
        }
    }

    /**
     * A null argument gives false; two null strings count as equal under TextUtils.equals, and two
     * null doubles under ==.
     */
    fun isSameAs(other: BodyInfo?): Boolean {
        if (other == null) {
            return false
        }
        return TextUtils.equals(birthday, other.birthday) &&
                TextUtils.equals(sex, other.sex) &&
                height == other.height &&
                weight == other.weight
    }
}
