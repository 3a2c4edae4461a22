/*
 * Describes a panel (heading, content text, an optional customer list and an optional button) that
 * Gson fills from JSON and that travels through Parcels. The writer and the CREATOR reader depend
 * on position: two strings, a 0/1 flag with size and each CustomerInfo, then a 0/1 flag and the
 * ButtonInfo. Nested objects parcel themselves through their own writeToParcel and CREATOR, so a
 * change to either of those shifts every read after it. equals and hashCode span all four fields.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PanelInfoEntity(
    @SerializedName("panelHead")
    val panelHead: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("userInfoList")
    val userInfoList: List<CustomerInfo>? = null,

    @SerializedName("buttonInfo")
    val buttonInfo: ButtonInfo? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(panelHead)
        dest.writeString(content)
        // userInfoList
        val list = userInfoList
        // null writes only 0; an empty list writes 1 then 0, so it comes back as an empty list,
        // not null.
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        }
        // buttonInfo
        val button = buttonInfo
        // The button flag must follow the last CustomerInfo, because the reader expects it right
        // there.
        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PanelInfoEntity) return false

        if (panelHead != other.panelHead) return false
        if (content != other.content) return false
        if (userInfoList != other.userInfoList) return false
        if (buttonInfo != other.buttonInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = panelHead?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (userInfoList?.hashCode() ?: 0)
        result = 31 * result + (buttonInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PanelInfoEntity(panelHead=$panelHead, content=$content, userInfoList=$userInfoList, buttonInfo=$buttonInfo)"
    }

    /**
     * Naming the companion CREATOR exposes it to Java as the static CREATOR field that Parcelable
     * lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<PanelInfoEntity> {
        override fun createFromParcel(parcel: Parcel): PanelInfoEntity {
            val head = parcel.readString()
            val content = parcel.readString()

            val hasUserList = parcel.readInt() != 0
            val userList = if (!hasUserList) {
                null
            } else {
                val size = parcel.readInt()
                // size sets the starting capacity, and the entries are rebuilt in the order they
                // were written.
                ArrayList<CustomerInfo>(size).apply {
                    repeat(size) {
                        add(CustomerInfo.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val hasButton = parcel.readInt() != 0
            // Reads only after the user list is fully consumed, because the fields are positional.
            val button = if (!hasButton) null else ButtonInfo.CREATOR.createFromParcel(parcel)

            return PanelInfoEntity(
                panelHead = head,
                content = content,
                userInfoList = userList,
                buttonInfo = button
            )
        }

        override fun newArray(size: Int): Array<PanelInfoEntity?> = arrayOfNulls(size)
    }
}
