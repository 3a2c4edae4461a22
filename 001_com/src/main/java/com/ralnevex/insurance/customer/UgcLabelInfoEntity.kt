/*
 * A label that can be deserialized by Gson and passed through a Parcel. writeToParcel and
 * UgcLabelCreator must keep the same field order. The local checked flag is not parceled and is
 * left out of equality and hashing.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

//Parcel 写入读出的顺序要统一
class UgcLabelInfoEntity(@SerializedName(value = "id") private val id: Long? = null,
                         @SerializedName(value = "label") val label: String? = null) : Parcelable {
    /** 列表本地状态，是否为选中 */
    var checked: Boolean = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcLabelInfoEntity> = UgcLabelCreator()
    }

    /**
     * Compares only id and label, so two labels with different checked states are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UgcLabelInfoEntity) return false

        if (id != other.id) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UGCLabelInfoEntity(id=$id, label=$label)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null id is written as a single int 0. A non-null id is written as int 1 followed by the
     * long. The label always comes next.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        id?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeString(label)
    }

    class UgcLabelCreator : Parcelable.Creator<UgcLabelInfoEntity> {
        override fun newArray(size: Int): Array<UgcLabelInfoEntity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): UgcLabelInfoEntity {
            return UgcLabelInfoEntity(
                id = parcel.readInt().takeIf {
                    it != 0
                }?.let { parcel.readLong() },
                label = parcel.readString()
            )
        }
    }
}
