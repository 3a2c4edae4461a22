/*
 * Holds one page of agent-list results and makes it Parcelable. writeToParcel and
 * CREATOR.createFromParcel use the same field order: hasNextPage, pageIndex, agentDetailUrl,
 * dataList. Each nullable field other than the string starts with a presence int. Changing the
 * order on one side without the other misreads every later field.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChangeAgentListResponse(
    @SerializedName("hasNextPage") val hasNextPage: Boolean?,
    @SerializedName("pageIndex") val pageIndex: Int?,
    @SerializedName("agentDetailUrl") val agentDetailUrl: String?,
    @SerializedName("dataList") val dataList: List<ChangeAgentInfoEntity>?,
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks null, and a leading 1 means a value follows. So hasNextPage = true
        // with pageIndex = null writes the ints 1, 1, 0.
        if (hasNextPage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasNextPage) 1 else 0)
        }
        if (pageIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pageIndex)
        }
        // writeString handles null itself, so the URL needs no presence flag.
        dest.writeString(agentDetailUrl)
        if (dataList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the entries so the reader knows how many to rebuild.
            dest.writeInt(dataList.size)
            for (agent in dataList) {
                agent.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ChangeAgentListResponse> {
        override fun createFromParcel(source: Parcel): ChangeAgentListResponse =
            ChangeAgentListResponse(
                hasNextPage = if (source.readInt() == 0) null else source.readInt() != 0,
                pageIndex = if (source.readInt() == 0) null else source.readInt(),
                agentDetailUrl = source.readString(),
                dataList = if (source.readInt() != 0) {
                    // Each entry is read back through ChangeAgentInfoEntity.CREATOR, matching the
                    // per-entry writeToParcel calls.
                    val size = source.readInt()
                    ArrayList<ChangeAgentInfoEntity>(size).apply {
                        repeat(size) {
                            add(ChangeAgentInfoEntity.CREATOR.createFromParcel(source))
                        }
                    }
                } else null,
            )

        override fun newArray(size: Int): Array<ChangeAgentListResponse?> = arrayOfNulls(size)
    }

}
