/*
 * Carries a contact's name, numeric id and phone list between Android components through a Parcel.
 * writeToParcel and CREATOR.createFromParcel must stay in step: name, then id, then the phone
 * count, then each phone in list order. Each phone is written and read by ContactPhone's own
 * parcel code. Equality and hashing both use all three fields, with list equality for the phones.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class ContactCardData(val name: String,
                      val id: Int,
                      val phones: List<ContactPhone>) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactCardData) return false
        if (name != other.name) return false
        if (id != other.id) return false
        if (phones != other.phones) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + phones.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContactCardData(name=$name, id=$id, phones=$phones)"
    }

    override fun describeContents() = 0

    /**
     * The count is written before the phones so the reader knows how many records follow. For
     * example, two phones give name, id, 2, phone0, phone1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
        val size = phones.size
        parcel.writeInt(size)
        phones.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactCardData?> = object : Parcelable.Creator<ContactCardData?> {

            override fun createFromParcel(parcel: Parcel): ContactCardData? {
                // If the parcel holds a null name, the !! throws, because the constructor needs a
                // non-null name.
                val name = parcel.readString()!!
                val id = parcel.readInt()
                val size = parcel.readInt()
                val phones = ArrayList<ContactPhone>(size)
                for (i in 0 until size) {
                    // ContactPhone's creator must read exactly what its writeToParcel wrote, or
                    // every later phone and field is read from the wrong position.
                    val contactPhone = ContactPhone.CREATOR.createFromParcel(parcel)
                    phones.add(contactPhone)
                }
                return ContactCardData(name, id, phones)
            }

            override fun newArray(size: Int): Array<ContactCardData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
