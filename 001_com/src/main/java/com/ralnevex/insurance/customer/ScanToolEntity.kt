/*
 * Carries one scan tool entry, named for JSON by @SerializedName, and passes it between Android
 * components as a Parcelable. The ten constructor properties define equality, hashing and
 * toString; the four body properties scanButton, scanResult, showTitleBar and showBackButton only
 * travel through the parcel. writeToParcel and createFromParcel share one fixed field order, which
 * any added field must follow on both sides.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class ScanToolEntity(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("jumpType")
        val jumpType: Int?,
        @SerializedName("url")
        var url: String?,
        @SerializedName("actId")
        val actId: Long?,
        @SerializedName("archiveType")
        private val archiveType: Int?,
        @SerializedName("displayStatus")
        val displayStatus: Int?,
        @SerializedName("showAlbums")
        val showAlbums: Boolean?,
        @SerializedName("showQr")
        val showQr: Boolean?) : Parcelable {
    /** The keyword a code must hold for this tool (display status 16), and the code that matched it (set by ScanFragment). */
    @SerializedName("scanButton")
    var scanButton: String? = null
    var scanResult: String? = null

    /** Whether the scan screen shows its title bar and back button while this tool's page is open. */
    @SerializedName("showTitleBar")
    var showTitleBar: Boolean? = null
    @SerializedName("showBackButton")
    var showBackButton: Boolean? = null

    override fun describeContents(): Int = 0

    /**
     * Compares the ten constructor properties in order and returns false at the first difference,
     * so two entities that differ only in the body properties are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ScanToolEntity) {
            return false
        }

        if (id != other.id) {
            return false
        }

        if (content != other.content) {
            return false
        }

        if (icon != other.icon) {
            return false
        }

        if (jumpType != other.jumpType) {
            return false
        }

        if (url != other.url) {
            return false
        }

        if (actId != other.actId) {
            return false
        }

        if (archiveType != other.archiveType) {
            return false
        }

        if (displayStatus != other.displayStatus) {
            return false
        }

        if (showAlbums != other.showAlbums) {
            return false
        }

        if (showQr != other.showQr) {
            return false
        }

        return true
    }

    /**
     * Folds each field into result as 31 * (result + hash), counting null as 0, so an entity whose
     * fields are all null hashes to 0; Int overflow wraps around silently.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * (result + (id?.hashCode() ?: 0))
        result = 31 * (result + (content?.hashCode() ?: 0))
        result = 31 * (result + (icon?.hashCode() ?: 0))
        result = 31 * (result + (jumpType?.hashCode() ?: 0))
        // url is the only constructor property that can be reassigned, and because it feeds equals
        // and hashCode, changing it alters both results for the same object.
        result = 31 * (result + (url?.hashCode() ?: 0))
        result = 31 * (result + (actId?.hashCode() ?: 0))
        result = 31 * (result + (archiveType?.hashCode() ?: 0))
        result = 31 * (result + (displayStatus?.hashCode() ?: 0))
        result = 31 * (result + (showAlbums?.hashCode() ?: 0))
        result += showQr?.hashCode() ?: 0
        return result
    }

    override fun toString(): String = "ScanToolEntity(id=$id, " +
            "content=$content, " +
            "icon=$icon, " +
            "jumpType=$jumpType, " +
            "url=$url, " +
            "actId=$actId, " +
            "archiveType=$archiveType, " +
            "displayStatus=$displayStatus, " +
            "showAlbums=$showAlbums, " +
            "showQr=$showQr)"

    /**
     * Each nullable number or Boolean is written as a presence flag followed by its value: id =
     * null writes the single int 0, while id = 7 writes int 1 and then long 7. Strings go through
     * writeString, which carries null itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(id)
        }

        writeString(content)

        writeString(icon)

        if (jumpType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(jumpType)
        }

        writeString(url)

        if (actId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(actId)
        }

        if (archiveType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(archiveType)
        }

        if (displayStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(displayStatus)
        }

        if (showAlbums == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // A present Boolean is stored as int 1 or 0, so showAlbums = false writes 1 then 0.
            writeInt(if (showAlbums) 1 else 0)
        }

        if (showQr == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (showQr) 1 else 0)
        }

        // The four body properties follow the constructor fields, and createFromParcel reads them
        // in this same order after building the object.
        writeString(scanButton)
        writeString(scanResult)
        // writeValue tags the value with its type and also records null, so these two need no
        // separate presence flag.
        writeValue(showTitleBar)
        writeValue(showBackButton)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanToolEntity> = object : Parcelable.Creator<ScanToolEntity> {
            override fun newArray(size: Int): Array<ScanToolEntity?> = arrayOfNulls(size)

            // Arguments are evaluated left to right, so each readInt flag is consumed just before
            // its value; reading in any order other than writeToParcel's shifts every later field.
            override fun createFromParcel(source: Parcel): ScanToolEntity = source.run {
                ScanToolEntity(
                        if (readInt() == 0) { null } else { readLong() },

                        readString(),

                        readString(),

                        if (readInt() == 0) { null } else { readInt() },

                        readString(),

                        if (readInt() == 0) { null } else { readLong() },

                        if (readInt() == 0) { null } else { readInt() },

                        if (readInt() == 0) { null } else { readInt() },

                        if (readInt() == 0) { null } else { readInt() != 0 },

                        if (readInt() == 0) { null } else { readInt() != 0 }).also {
                    // These four are not constructor parameters, so they are filled in on the new
                    // instance inside also.
                    it.scanButton = readString()
                    it.scanResult = readString()
                    // readValue returns Any?, and the cast yields null when writeValue stored
                    // null.
                    it.showTitleBar = readValue(Boolean::class.java.classLoader) as Boolean?
                    it.showBackButton = readValue(Boolean::class.java.classLoader) as Boolean?
                }
            }
        }
    }
}
