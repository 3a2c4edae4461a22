/*
 * A menu made of MenuContent items and a callback string, parcelled by hand. writeToParcel writes
 * the item count, then each item in list order, then the callback. MenuListCreator reads them back
 * in that same order, so any change to one side must be matched on the other.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MenuList(
        @SerializedName("content")
        val content:MutableList<MenuContent> = mutableListOf<MenuContent>(),
        @SerializedName("callback")
        val callback:String =""
):Parcelable {
    class MenuListCreator : Parcelable.Creator<MenuList> {

        override fun newArray(size: Int): Array<MenuList?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): MenuList {
            val content = mutableListOf<MenuContent>()
            // The range bound calls parcel.readInt() once, before the loop starts, so the count is
            // read before the first item. Each pass then reads one MenuContent.
            for (i in 0 until parcel.readInt()){
                content.add(MenuContent.CREATOR.createFromParcel(parcel))
            }
            // The callback comes after all the items. The non-null assertion holds because
            // writeToParcel always writes a non-null callback.
            return MenuList(
                    content,
                    parcel.readString()!!
            )
        }

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(content.size)
        content.iterator().forEach {
            it.writeToParcel(out,flags)
        }
        out.writeString(callback)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<MenuList> = MenuListCreator()
    }
}
