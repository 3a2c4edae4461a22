/*
 * Carries an action, a MIME type and a content Uri as a Parcelable. writeToParcel writes the three
 * values in order, and CREATOR reads them back in that same order.
 */
package com.ralnevex.insurance.customer

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class HandleDocumentEntity(val action:String, val mimeType: String, val uri: Uri):Parcelable{
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<HandleDocumentEntity> = object : Parcelable.Creator<HandleDocumentEntity> {
            override fun newArray(size: Int): Array<HandleDocumentEntity?> {
                return arrayOfNulls(size)
            }

            // Reads must follow the order used in writeToParcel. A missing string fails on !!, and
            // a missing Uri throws NullPointerException.
            override fun createFromParcel(source: Parcel): HandleDocumentEntity {
                return HandleDocumentEntity(
                    source.readString()!!,
                    source.readString()!!,
                    source.readParcelable<Uri>(HandleDocumentEntity::class.java.classLoader)?:throw NullPointerException()
                )
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(mimeType)
        parcel.writeParcelable(uri, flags)
    }
}
