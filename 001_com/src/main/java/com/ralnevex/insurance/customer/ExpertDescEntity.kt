/*
 * Holds a doctor's profile, which Gson fills from the JSON keys in its annotations and which
 * passes between Android components as a Parcelable. writeToParcel and CREATOR must keep the same
 * field order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 医生信息
 */
data class ExpertDescEntity(
    //科室
    @SerializedName("department")
    var department:String? = null,
    //描述
    @SerializedName("description")
    var description:String? = null,

    //医生ID
    @SerializedName("doctorId")
    var doctorId:Int = 0,
    //头图
    @SerializedName("head")
    var head:String? = null,
    //医院
    @SerializedName("hospital")
    var hospital:String? = null,
    //名称
    @SerializedName("name")
    var name:String? = null,
    //职位
    @SerializedName("position")
    var position:String? = null,
    //标签ID
    @SerializedName("tagId")
    var tagId:Int = 0,
    //标签NAME
    @SerializedName("tagName")
    var tagName:String? = null
): Parcelable{

    /**
     * createFromParcel reads the nine values in the exact order writeToParcel writes them: two
     * Strings, an Int, four Strings, an Int, then a String. Adding or moving a field means
     * changing both methods together.
     */
    companion object CREATOR : Parcelable.Creator<ExpertDescEntity> {
        override fun createFromParcel(parcel: Parcel): ExpertDescEntity {
            return ExpertDescEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString())
        }

        /**
         * The platform calls this to allocate arrays while unparcelling, and every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<ExpertDescEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null Strings pass through writeString and readString unchanged, while the two Int fields are
     * non-null and default to 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(department)
        out.writeString(description)
        out.writeInt(doctorId)
        out.writeString(head)
        out.writeString(hospital)
        out.writeString(name)
        out.writeString(position)
        out.writeInt(tagId)
        out.writeString(tagName)

    }

}
