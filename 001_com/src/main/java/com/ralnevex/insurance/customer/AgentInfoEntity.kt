/*
 * Holds an agent's name and phone, both nullable, and moves them through a Parcel as two strings.
 * writeToParcel writes agentName then phone, and CREATOR reads them back in that order into the
 * constructor, so adding a field means changing both in step.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

//  Filename:  AgentInfoEntity
//  Description: 代理人信息
class AgentInfoEntity(
        @SerializedName("agentName")
        val agentName: String?,
        @SerializedName("phone")
        val phone: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(agentName)
        writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AgentInfoEntity> {
            override fun newArray(size: Int): Array<AgentInfoEntity?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): AgentInfoEntity = source.run {
                AgentInfoEntity(
                        readString(),
                        readString()
                )
            }
        }
    }
}
