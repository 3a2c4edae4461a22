/*
 * Holds an agent's head, name, phone and uid as a value that compares and hashes by all four
 * fields and can be passed between Android components as a Parcelable. writeToParcel and
 * AgentEntityCreator.createFromParcel must keep the same order: three strings, then an int flag,
 * then the uid only when the flag is 1.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class AgentEntity(
    @field:SerializedName("head") public val head: String?,
    @field:SerializedName("name") private val name: String?,
    @field:SerializedName("phone") private val phone: String?,
    @field:SerializedName("uid") private val uid: Long?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is AgentEntity && this.head == other.head && this.name == other.name && this.phone == other.phone && this.uid == other.uid
    }

    override fun hashCode(): Int {
        val result = if (head == null) 0 else head.hashCode()
        // Each step multiplies by 31 and adds the next field's hash, and null fields count as 0,
        // so objects that equals treats as equal also hash alike.
        return (((result * 31 + (if (name == null) 0 else name.hashCode())) * 31) + (if (phone == null) 0 else phone.hashCode())) * 31 + (uid?.hashCode() ?: 0)
    }

    public override fun toString(): String {
        return "GsAskSuperviseAgentEntity(head=" + this.head + ", name=" + this.name + ", phone=" + this.phone + ", uid=" + this.uid + ")"
    }

    public override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.head)
        parcel.writeString(this.name)
        parcel.writeString(this.phone)
        // A nullable Long has no direct Parcel form, so the 0 flag stands for null and nothing
        // follows it. For example, a null uid writes just 0, and uid 7 writes 1 then 7.
        if (this.uid == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeLong(this.uid)
    }

    public class AgentEntityCreator : Parcelable.Creator<AgentEntity> {
        override fun newArray(size: Int): Array<AgentEntity?> {
            return arrayOfNulls<AgentEntity?>(size)
        }

        override fun createFromParcel(parcel: Parcel): AgentEntity {
            return AgentEntity(parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readLong())
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AgentEntity> = AgentEntityCreator()
    }
}
