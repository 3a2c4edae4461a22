/*
 * Holds a Parcelable name, value and unit triple read from JSON by Gson. Two instances are equal
 * when all three nullable strings match.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class ManageEntity2(
    @SerializedName("name") val name: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("unit") val unit: String?
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManageEntity2) return false
        if (name != other.name) return false
        if (value != other.value) return false
        if (unit != other.unit) return false
        return true
    }

    /**
     * A null field adds 0. For example, name and value null with unit "a" give 31*(31*0+0)+97 =
     * 97.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (unit?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ManageEntity(name=$name, value=$value, unit=$unit)"
}
