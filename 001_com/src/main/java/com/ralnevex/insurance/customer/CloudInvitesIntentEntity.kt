/*
 * Carries seven nullable integer counts across Android Parcels. writeToParcel and
 * CREATOR.createFromParcel use one shared format: a presence flag for each property, then its
 * value when present. The read order must match the write order exactly.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

/**
 * Adding, removing or reordering a property needs the same change in both writeToParcel and
 * createFromParcel. Otherwise every later read lands on the wrong int.
 */
data class CloudInvitesIntentEntity(
    val signUserCount: Int?,
    val signActiveCount: Int?,
    val activeLoginCount: Int?,
    val touchCount: Int?,
    val remainCount: Int?,
    val endTimeDays: Int?,
    val notActiveCount: Int?
) : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each value is written as a presence flag (0 = null, 1 = present) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (signUserCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(signUserCount)
        }
        if (signActiveCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(signActiveCount)
        }
        if (activeLoginCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(activeLoginCount)
        }
        if (touchCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(touchCount)
        }
        if (remainCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(remainCount)
        }
        if (endTimeDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(endTimeDays)
        }
        if (notActiveCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(notActiveCount)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CloudInvitesIntentEntity> =
            object : Parcelable.Creator<CloudInvitesIntentEntity> {
                override fun createFromParcel(source: Parcel): CloudInvitesIntentEntity {
                    // Kotlin evaluates named arguments in source order, so the flags are read in
                    // the order they were written. Each value int is read only when its flag is
                    // nonzero. For example, a null signUserCount wrote a single 0, so reading 0
                    // here gives null without using up a second int.
                    return CloudInvitesIntentEntity(
                        signUserCount = if (source.readInt() == 0) null else source.readInt(),
                        signActiveCount = if (source.readInt() == 0) null else source.readInt(),
                        activeLoginCount = if (source.readInt() == 0) null else source.readInt(),
                        touchCount = if (source.readInt() == 0) null else source.readInt(),
                        remainCount = if (source.readInt() == 0) null else source.readInt(),
                        endTimeDays = if (source.readInt() == 0) null else source.readInt(),
                        notActiveCount = if (source.readInt() == 0) null else source.readInt(),
                    )
                }

                // Entries start as null.
                override fun newArray(size: Int): Array<CloudInvitesIntentEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
