/*
 * Parcelable set of options in which only canClose, isOpen, type and canEdit cross the parcel;
 * text and level are not written, so a rebuilt copy starts again with an empty text and level 0.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class ModifyOptions(canClose: Boolean, isOpen: Boolean, type: Int, canEdit: Boolean) : Parcelable {
    val canClose: Boolean
    var text: String = ""
    var isOpen: Boolean = false
    val type: Int
    val canEdit: Boolean
    var level: Int = 0

    init {
        this.canClose = canClose
        this.isOpen = isOpen
        this.type = type
        this.canEdit = canEdit
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as 1 or 0 and come back as readInt() != 0; the four ints must stay
        // in the order createFromParcel reads them.
        dest.writeInt(if (canClose) 1 else 0)
        dest.writeInt(if (isOpen) 1 else 0)
        dest.writeInt(type)
        dest.writeInt(if (canEdit) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModifyOptions> = object : Parcelable.Creator<ModifyOptions> {
            override fun createFromParcel(source: Parcel): ModifyOptions {
                return ModifyOptions(source.readInt() != 0, source.readInt() != 0, source.readInt(), source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ModifyOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
