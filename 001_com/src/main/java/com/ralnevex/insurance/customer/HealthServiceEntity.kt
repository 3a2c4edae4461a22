/*
 * Holds one health service item, read from JSON through Gson names and passed between Android
 * components as a Parcelable. Equality, hashing, text form and the parcel all use the six
 * constructor fields, so selected and questions are not part of an item's identity and do not
 * survive parcelling. Writing and reading the parcel rely on the same field order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class HealthServiceEntity(
    @SerializedName(value = "type")
    var type:String? = null,

    @SerializedName(value = "subType")
    var subType:String? = null,

    @SerializedName(value = "icon")
    var icon:String? = null,

    @SerializedName(value = "flag")
    var flag:Int = 0,

    @SerializedName(value = "pattern")
    var pattern:Int = 0,

    @SerializedName(value = "text")
    var text:String? = null,
): Parcelable {
    /**
     * Two items with the same six constructor fields are equal even when selected or questions
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HealthServiceEntity) return false

        if (type != other.type) return false
        if (subType != other.subType) return false
        if (icon != other.icon) return false
        if (flag != other.flag) return false
        if (pattern != other.pattern) return false
        if (text != other.text) return false

        return true
    }


    /**
     * Each step multiplies by 31 and adds the next field, with a null string counting as 0, so it
     * agrees with equals.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (subType?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + flag
        result = 31 * result + pattern
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HealthServiceEntity(type=$type," +
                " subType=$subType, icon=$icon," +
                " flag=$flag, pattern=$pattern," +
                " text=$text)"
    }

    /**
     * Screen state kept alongside the data; a parcelled copy always starts as false.
     */
    var selected: Boolean = false

    /** The questions the service answers, joined by ","; the home screen offers one of them. Not parcelled. */
    @SerializedName(value = "questions")
    var questions: String? = null

    override fun describeContents(): Int {
        return 0
    }


    /**
     * The order here (three strings, two ints, one string) must match the reads in
     * createFromParcel, or fields are filled with the wrong values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(subType)
        out.writeString(icon)
        out.writeInt(flag)
        out.writeInt(pattern)
        out.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthServiceEntity> = EntityCreator()
    }
    class EntityCreator : Parcelable.Creator<HealthServiceEntity> {
        override fun newArray(size: Int): Array<HealthServiceEntity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): HealthServiceEntity {
            // Arguments are read in the order writeToParcel wrote them, so the constructor
            // receives them by position.
            return HealthServiceEntity(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString())
        }
    }
}
