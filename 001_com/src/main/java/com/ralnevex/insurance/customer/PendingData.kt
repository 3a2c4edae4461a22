/*
 * Holds a uid, a cid and an optional Award that Gson fills from the SerializedName keys, and
 * passes them between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in step. Both write or read the two strings first, then an
 * int presence flag, then the Award's own parcel data only when that flag says it is there. equals
 * and hashCode compare the same three fields, so equal objects hash alike.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PendingData @JvmOverloads
    constructor(
        @SerializedName("uid") private var uid: String?,
        @SerializedName("cid") private var cid: String?,
        @SerializedName("awards") private var awards: Award?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PendingData) {
                return false
            }
            if (uid != other.uid) {
                return false
            }
            if (cid != other.cid) {
                return false
            }
            if (awards != other.awards) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // A null field adds 0; the 31 multiplier makes field order count, so the result
            // depends on which value sits in uid and which in cid.
            var result = uid?.hashCode() ?: 0
            result = 31 * result + (cid?.hashCode() ?: 0)
            result = 31 * result + (awards?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PengingData(uid=$uid, cid=$cid, awards=$awards)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uid)
            dest.writeString(cid)
            // A null Award is written as 0 so the reader skips Award.CREATOR; on reading, any
            // nonzero flag means an Award follows.
            if (awards == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                awards!!.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PendingData> = object : Parcelable.Creator<PendingData> {
                override fun newArray(size: Int): Array<PendingData?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(source: Parcel): PendingData {
                    // Reads in exactly the order writeToParcel wrote: uid, cid, the flag, then the
                    // Award.
                    return PendingData(
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else Award.CREATOR.createFromParcel(source)
                    )
                }
            }
        }
    }
