/*
 * Holds one signed customer's record, filled from JSON through the Gson field names, and carries
 * it between Android components as a Parcelable. writeToParcel and the companion's
 * createFromParcel must handle the fields in the same order. Each nullable number is preceded by
 * an int flag, 0 for null and 1 for present. The record also maps its star level to a background
 * drawable.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

import com.ralnevex.insurance.R
import com.google.gson.annotations.SerializedName

data class SignData(
        @SerializedName("dataId")
        val dataId: Long? = null,
        @SerializedName("uid")
        val uid: Long? = null,
        @SerializedName("head")
        val head: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("sex")
        val sex: String? = null,
        @SerializedName("phone")
        val phone: String? = null,
        @SerializedName("signDate")
        val signDate: Long? = null,
        //签约推荐语
        @SerializedName("signInfo")
        var signInfo: String? = null,
        //星级Id
        @SerializedName("custStar")
        var starLevel: Int? = -1,
        //星级名称
        @SerializedName("custStarName")
        var starName: String? = null) : Parcelable {

    /**
     * The star map covers levels 0 to 5 and 999; starBackground falls back to the grey drawable
     * for a null level or any other level.
     */
    companion object CREATOR : Parcelable.Creator<SignData> {
        // star level -> background drawable
        private val starBackgrounds: Map<Int, Int> = mapOf(
                0 to R.drawable.br_m_insurance_bg_65d9cf_81e4b7_17round,
                1 to R.drawable.br_m_insurance_bg_ff9c00_ffbe4c_17round,
                2 to R.drawable.br_m_insurance_bg_ff3b7f_ff6388_17round,
                3 to R.drawable.br_m_insurance_bg_ff4800_ff6b45_17round,
                4 to R.drawable.br_m_insurance_bg_eb0016_fe5552_17round,
                5 to R.drawable.br_m_insurance_bg_c666e9_f68bf4_17round,
                999 to R.drawable.br_m_insurance_bg_12c05c_8ce166_17round)

        override fun createFromParcel(parcel: Parcel): SignData {
            // Reads fields in exactly the order writeToParcel wrote them, so any field added or
            // moved must change both methods. A 0 flag gives null, not the constructor default: a
            // null starLevel comes back as null, not -1.
            return SignData(
                    if (0 == parcel.readInt()) null else parcel.readLong(),
                    if (0 == parcel.readInt()) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (0 == parcel.readInt()) null else parcel.readLong(),
                    parcel.readString(),
                    if (0 == parcel.readInt()) null else parcel.readInt(),
                    parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SignData?> = arrayOfNulls(size)
    }

    /**
     * 客户星级背景
     */
    val starBackground: Int
        get() = starBackgrounds[starLevel ?: -1]
                ?: R.drawable.br_m_insurance_bg_b2b2b2_17round

    override fun describeContents(): Int = 0

    /**
     * Strings are written directly, since Parcel handles null strings itself. Only Long and Int
     * fields need the presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        if (null == dataId)
            writeInt(0)
        else {
            writeInt(1)
            writeLong(dataId)
        }
        if (null == uid)
            writeInt(0)
        else {
            writeInt(1)
            writeLong(uid)
        }
        writeString(head)
        writeString(name)
        writeString(sex)
        writeString(phone)

        if (null == signDate)
            writeInt(0)
        else {
            writeInt(1)
            writeLong(signDate)
        }
        writeString(signInfo)

        // For starLevel 3 this writes 1 then 3, and createFromParcel reads them back as 3.
        if (null == starLevel)
            writeInt(0)
        else {
            writeInt(1)
            writeInt(starLevel!!)
        }
        writeString(starName)
    }

}
