/*
 * Holds one supervise message parsed from JSON through the Gson field names, and implements
 * Parcelable so it can be passed between Android components. Beyond the parsed fields it carries
 * mutable display state (selection, playback speed, expansion, unread flag) and a lazily built
 * key. writeToParcel and createFromParcel must use the same field order: each nullable Long is a
 * 0/1 flag int, followed by the value only when the flag is 1.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AskSuperviseMessage(
    @SerializedName("superviseId")
    val superviseId: Long?,
    @SerializedName("uid")
    val uid: Long?,
    @SerializedName("head")
    val head: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("location")
    val location: String?,
    @SerializedName("remark")
    val remark: String?,
    @SerializedName("wenRemark")
    val wenRemark: String?,
    @SerializedName("audioUrl")
    val audioUrl: String?,
    @SerializedName("audioMilliseconds")
    val audioMilliseconds: Long?
) : Parcelable {

    @JvmField
    var key: String? = null
    /**
     * This and the following state fields sit outside the constructor, so equals, hashCode, copy,
     * toString and the Parcel leave them out, and they return to their defaults after parceling.
     */
    var checked: Boolean = false
    var speed: Float = 0f
    var isExpanded: Boolean = false
    var isUnread: Boolean = false
    /**
     * Prefers wenRemark when it is non-empty; otherwise returns remark, which may itself be null
     * or empty.
     */
    val displayRemark: CharSequence?
        get() = if (wenRemark.isNullOrEmpty()) {
            remark
        } else {
            wenRemark
        }

    // Computed once and cached: the supervise id, else a hash of the audio url, else the current time.
    fun getKey(): String {
        // An empty string counts as unset too, so a blank cached key gets rebuilt.
        if (key.isNullOrEmpty()) {
            // The key is not parceled, so an instance rebuilt from a Parcel computes its key
            // again; without an id or url, the time fallback then gives a different value.
            key = superviseId?.toString() ?: if (audioUrl.isNullOrEmpty()) {
                System.currentTimeMillis().toString()
            } else {
                audioUrl.md5()
            }
        }
        return key!!
    }

    /**
     * Example: speed 1.5 and audioMilliseconds 2000 give 3000. A missing duration, or the default
     * speed 0, gives 0, and toLong drops any fraction.
     */
    fun scaledDuration(): Long {
        return (speed * (audioMilliseconds ?: 0L)).toLong()
    }

    /**
     * Android finds this object by the name CREATOR; it rebuilds an instance by reading fields in
     * exactly the order writeToParcel wrote them.
     */
    companion object CREATOR : Parcelable.Creator<AskSuperviseMessage> {
        override fun createFromParcel(parcel: Parcel): AskSuperviseMessage {
            // A flag of 0 means null, and no long follows it.
            return AskSuperviseMessage(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<AskSuperviseMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null Long writes only flag 0; a non-null one writes flag 1 and then the value.
        if (superviseId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(superviseId)
        }
        if (uid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(uid)
        }
        parcel.writeString(head)
        parcel.writeString(name)
        parcel.writeString(phone)
        if (createTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createTime)
        }
        parcel.writeString(location)
        parcel.writeString(remark)
        parcel.writeString(wenRemark)
        parcel.writeString(audioUrl)
        if (audioMilliseconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(audioMilliseconds)
        }
    }

    /**
     * Prints only the constructor fields; key and the display-state fields are left out.
     */
    override fun toString(): String {
        return "GsAskSuperviseMessageEntity(superviseId=$superviseId, uid=$uid, head=$head, name=$name, phone=$phone, createTime=$createTime, location=$location, remark=$remark, wenRemark=$wenRemark, audioUrl=$audioUrl, audioMilliseconds=$audioMilliseconds)"
    }


}
