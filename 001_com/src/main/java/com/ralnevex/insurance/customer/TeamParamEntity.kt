/*
 * Pairs a code and a name, both non-null, that Gson maps from its keys and that travel as a
 * Parcelable. writeToParcel writes code and then name, and createFromParcel reads them back in
 * that order. createFromParcel asserts that both strings are non-null, so a parcel holding a null
 * string throws a NullPointerException instead of building an entity. equals and hashCode both use
 * the two fields.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TeamParamEntity @JvmOverloads constructor(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String
) : Parcelable {
    /**
     * No file descriptors are written, so 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TeamParamEntity) {
            return false
        }
        if (code != other.code) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Both fields are non-null, so no null guard is needed: the hash is 31 * code.hashCode() +
        // name.hashCode().
        var result = code.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "TeamParamEntity(code=$code, name=$name)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamParamEntity> = object : Parcelable.Creator<TeamParamEntity> {
            override fun newArray(size: Int): Array<TeamParamEntity?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): TeamParamEntity {
                return TeamParamEntity(source.readString()!!, source.readString()!!)
            }
        }
    }
}
