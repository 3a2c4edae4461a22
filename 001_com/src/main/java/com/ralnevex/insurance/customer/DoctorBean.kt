/*
 * Doctor record that Gson fills from JSON and that can pass between Android components as a
 * Parcelable. writeToParcel writes the id as a long and then head, name and position as nullable
 * strings. createFromParcel reads them back in that same order through the primary constructor, so
 * the write and read sequences must change together. Equality and hash cover all four fields, and
 * null strings hash as 0.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 医生信息
 */
class DoctorBean(
    /*** 医生id */
    @SerializedName("doctorId")
    var doctorId: Long = 0,
    /*** 医生头像 */
    @SerializedName("head")
    var head: String? = null,
    /*** 医生姓名 */
    @SerializedName("name")
    var name: String? = null,
    /*** 职务 */
    @SerializedName("position")
    var position: String? = null

) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoctorBean) return false

        if (doctorId != other.doctorId) return false
        if (head != other.head) return false
        if (name != other.name) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        var result = doctorId.hashCode()
        result = 31 * result + (head?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DoctorBean(doctorId=$doctorId, head=$head, name=$name, position=$position)"
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(doctorId)
        parcel.writeString(head)
        parcel.writeString(name)
        parcel.writeString(position)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable mechanism looks up when it rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<DoctorBean> {
        override fun createFromParcel(parcel: Parcel): DoctorBean {
            return DoctorBean(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls, and the caller fills the slots.
         */
        override fun newArray(size: Int): Array<DoctorBean?> {
            return arrayOfNulls(size)
        }
    }
}
