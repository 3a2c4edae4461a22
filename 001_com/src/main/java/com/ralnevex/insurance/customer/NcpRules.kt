/*
 * Holds four nullable string lists that Gson maps from the keys step1, safe, step2 and step3. It
 * is Parcelable, so it can be put in Android bundles and intents.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NcpRules(
    @SerializedName("step1")
    val step1: List<String>?,
    @SerializedName("safe")
    val safe: List<String>?,
    @SerializedName("step2")
    val step2: List<String>?,
    @SerializedName("step3")
    val step3: List<String>?
) : Parcelable {
    override fun toString(): String {
        return "NcpRulesEntity(step1=$step1, safe=$safe, step2=$step2, step3=$step3)"
    }

    /**
     * Writes the lists in the fixed order step1, safe, step2, step3; createFromParcel must read
     * them back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(step1)
        parcel.writeStringList(safe)
        parcel.writeStringList(step2)
        parcel.writeStringList(step3)
    }

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // True only when every step list has at least one entry
    fun isComplete(): Boolean = !step1.isNullOrEmpty()
            && !safe.isNullOrEmpty()
            && !step2.isNullOrEmpty()
            && !step3.isNullOrEmpty()

    /**
     * Each createStringArrayList call reads the next list in write order, and a list written as
     * null comes back null.
     */
    companion object CREATOR : Parcelable.Creator<NcpRules> {
        override fun createFromParcel(parcel: Parcel): NcpRules {
            return NcpRules(
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<NcpRules?> {
            return arrayOfNulls(size)
        }
    }
}
