/*
 * Holds one occupation node read from JSON, with optional ids, code, name and child nodes forming
 * a tree. It travels through an Android Parcel: writeToParcel writes the fields in a fixed order
 * and the nested creator reads them back in that same order, recursing into children, so a change
 * on one side must be mirrored on the other. Equality and hash code cover all five fields,
 * children included.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class VocationItem(
    @field:SerializedName("vocationId") val vocationId: Long?,
    @field:SerializedName("parentId") val parentId: Long?,
    @field:SerializedName("vocationCode") val vocationCode: String?,
    @field:SerializedName("vocationName") val vocationName: String?,
    @field:SerializedName("children") val children: List<VocationItem>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable Long is preceded by a flag, 0 for null and 1 for present, because a Parcel
        // has no null for a primitive long.
        if (this.vocationId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.vocationId)
        }
        if (this.parentId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.parentId)
        }
        out.writeString(this.vocationCode)
        out.writeString(this.vocationName)
        // Children go out as a flag, then the count, then each child in full; a null list writes
        // just 0, while an empty list writes 1 and a count of 0, so the two stay distinct.
        if (this.children == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.children.size)
            for (child in this.children) {
                child.writeToParcel(out, flags)
            }
        }
    }

    /**
     * The children list's hash combines each child's hash, so the result depends on the whole
     * subtree.
     */
    override fun hashCode(): Int {
        val i = (this.vocationId?.hashCode() ?: 0) * 31
        val i1 = (i + (this.parentId?.hashCode() ?: 0)) * 31
        val i2 = (i1 + (this.vocationCode?.hashCode() ?: 0)) * 31
        val i3 = (i2 + (this.vocationName?.hashCode() ?: 0)) * 31
        return i3 + (this.children?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VocationItem) {
            return false
        } else if (this.vocationId != other.vocationId) {
            return false
        } else if (this.parentId != other.parentId) {
            return false
        } else if (this.vocationCode != other.vocationCode) {
            return false
        } else if (this.vocationName != other.vocationName) {
            return false
        } else if (this.children != other.children) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "VocationList(vocationId=" + this.vocationId + ", parentId=" + this.parentId + ", vocationCode=" + this.vocationCode + ", vocationName=" + this.vocationName + ", children=" + this.children + ")"
    }

    /**
     * Reads in the order writeToParcel writes: a flag and value for each id, then two strings,
     * then a flag, a count and each child via VocationItem.CREATOR.
     */
    class VocationItemCreator : Parcelable.Creator<VocationItem> {
        override fun newArray(size: Int): Array<VocationItem?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): VocationItem {
            // Kotlin evaluates constructor arguments left to right, so the reads happen in the
            // order they are written.
            return VocationItem(if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }, if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }, parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) {
                null
            } else {
                // This count tells how many child records follow; reading each through CREATOR
                // returns to this method for deeper levels.
                val readInt = parcel.readInt()
                val arrayList = ArrayList<VocationItem>(readInt)
                for (i in 0 until readInt) {
                    arrayList.add(VocationItem.CREATOR.createFromParcel(parcel))
                }
                arrayList
            })
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VocationItem> =
            VocationItemCreator()
    }

}
