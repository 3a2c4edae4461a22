/*
 * Holds one ad or message record read from JSON through Gson's key names, and lets Android
 * components pass it around as a Parcelable. writeToParcel and AdEntityCreator.createFromParcel
 * must stay in lockstep: both handle the fields in the same order, and every nullable Int is
 * preceded by a 0/1 presence flag. If a field is added or reordered in one of them without the
 * other, every later value is read into the wrong field. isValidMsg and isArchived only test the
 * parsed fields.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdEntity constructor(@SerializedName("id") val id: Long,
                                @SerializedName("url") val url: String?,
                                @SerializedName("img") var resourceUrl: String?,
                                @SerializedName("showSeconds") val showSeconds: Int?,
                                @SerializedName("archiveType") val archiveType: Int?,
                                @SerializedName("msgType") val msgType: Int?,
                                @SerializedName("hasVolume") val hasVolume: Int?,
                                @SerializedName("showPortraitButton") val showPortraitButton: Int?,
                                @SerializedName("portraitDesc") val portraitDesc: String?,
                                @SerializedName("portraitEvent") val portraitEvent: Int?,
                                @SerializedName("showPlayerButton") val showPlayerButton: Int?,
                                @SerializedName("playerButtonDesc") val playerButtonDesc: String?,
                                @SerializedName("toUrl") val toUrl: String?) : Parcelable {
    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both conditions must hold. For example, an image with msgType 17 gives true, the same image
     * with msgType 16 gives false, and a null or empty resourceUrl gives false whatever msgType
     * is.
     */
    fun isValidMsg(): Boolean {
        return !resourceUrl.isNullOrEmpty() && (msgType == 15 || msgType == 17)
    }

    /**
     * A null archiveType counts as not archived.
     */
    fun isArchived() = archiveType == 1

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(url)
            writeString(resourceUrl)
            // Presence-flag encoding: a null value writes a single 0, and a non-null value writes
            // 1 followed by the value, so showSeconds = 5 becomes 1, 5 and null becomes just 0.
            if (showSeconds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(showSeconds)
            }
            if (archiveType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(archiveType)
            }
            if (msgType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(msgType)
            }
            if (hasVolume == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(hasVolume)
            }
            if (showPortraitButton == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(showPortraitButton)
            }
            // Strings go straight to writeString, which also carries null, so they need no flag.
            writeString(portraitDesc)
            if (portraitEvent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(portraitEvent)
            }
            if (showPlayerButton == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(showPlayerButton)
            }
            writeString(playerButtonDesc)
            writeString(toUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdEntity> = AdEntityCreator()
    }

    class AdEntityCreator : Parcelable.Creator<AdEntity> {
        override fun newArray(size: Int): Array<AdEntity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): AdEntity {
            return parcel.run {
                // Kotlin evaluates arguments left to right, so the reads run in exactly the order
                // writeToParcel wrote them; each if (readInt() == 0) consumes the flag and reads a
                // value only when the flag is nonzero.
                AdEntity(readLong(), readString(), readString(), if (readInt() == 0) {
                    null
                } else {
                    readInt()
                }, if (readInt() == 0) {
                    null
                } else {
                    readInt()
                }, if (readInt() == 0) {
                    null
                } else {
                    readInt()
                }, if (readInt() == 0) {
                    null
                } else {
                    readInt()
                }, if (readInt() == 0) {
                    null
                } else {
                    readInt()
                }, readString(), if (readInt() == 0) {
                    null
                } else {
                    readInt()
                }, if (readInt() == 0) {
                    null
                } else {
                    readInt()
                }, readString(), readString())
            }
        }
    }
}
