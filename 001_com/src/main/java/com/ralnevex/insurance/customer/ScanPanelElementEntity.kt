/*
 * Holds one scan panel element that Gson reads from JSON into nullable fields under the serialized
 * names, and passes it between Android components as a Parcelable. writeToParcel and
 * createFromParcel must handle the fields in the same order. content, icon and url go in as plain
 * strings. Every other field is preceded by an int flag: 0 for null with no value following, and 1
 * with the value following.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScanPanelElementEntity(
    @SerializedName("id")
    var elementId: Long? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("jumpType")
    var jumpType: Int? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("actId")
    var actId: Long? = null,
    @SerializedName("archiveType")
    var archiveType: Int? = null,
    @SerializedName("extData")
    var extData: ScanPanelExtEntity? = null,
    @SerializedName("displayStatus")
    var displayStatus: Int? = null,
    ) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Prints elementId under its JSON name id.
        return "ScanPanelElementEntity(id=$elementId, content=$content, icon=$icon, jumpType=$jumpType, url=$url, actId=$actId, archiveType=$archiveType, extData=$extData, displayStatus=$displayStatus)"
    }

    // 可空字段先写入 0/1 标记，再写入值
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local because a var property cannot be smart-cast, so the null check and the
        // write use one value.
        val idValue = elementId
        if (idValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(idValue)
        }
        parcel.writeString(content)
        parcel.writeString(icon)
        val jumpTypeValue = jumpType
        if (jumpTypeValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(jumpTypeValue)
        }
        parcel.writeString(url)
        val actIdValue = actId
        if (actIdValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(actIdValue)
        }
        val archiveTypeValue = archiveType
        if (archiveTypeValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(archiveTypeValue)
        }
        val extDataValue = extData
        if (extDataValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // extData writes its own fields inline after the flag, so that layout must match what
            // ScanPanelExtEntity.CREATOR reads.
            extDataValue.writeToParcel(parcel, flags)
        }
        val displayStatusValue = displayStatus
        if (displayStatusValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(displayStatusValue)
        }
    }

    companion object CREATOR : Parcelable.Creator<ScanPanelElementEntity> {
        /**
         * Named arguments are evaluated top to bottom, matching the write order. Each flag is read
         * before its value: flag 1 followed by a long gives an elementId, while flag 0 reads
         * nothing more and gives null.
         */
        override fun createFromParcel(parcel: Parcel): ScanPanelElementEntity {
            return ScanPanelElementEntity(
                elementId = if (parcel.readInt() == 0) null else parcel.readLong(),
                content = parcel.readString(),
                icon = parcel.readString(),
                jumpType = if (parcel.readInt() == 0) null else parcel.readInt(),
                url = parcel.readString(),
                actId = if (parcel.readInt() == 0) null else parcel.readLong(),
                archiveType = if (parcel.readInt() == 0) null else parcel.readInt(),
                extData = if (parcel.readInt() == 0) null else ScanPanelExtEntity.CREATOR.createFromParcel(parcel),
                displayStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * The array starts filled with nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<ScanPanelElementEntity?> {
            return arrayOfNulls(size)
        }
    }
}
