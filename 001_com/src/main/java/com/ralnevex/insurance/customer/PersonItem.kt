/*
 * Wraps an optional ItemData, two URL strings and an optional list of HolidayTemplate. It supplies
 * a view type through ItemTyped and is Parcelable. Parceling writes the nested objects with their
 * own writeToParcel and no type marker. Reading rebuilds them with ItemData.createFromParcel and
 * HolidayTemplate.createFromParcel, so both sides must keep the same order and format.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class PersonItem(
        val visitArticleEntity: ItemData? = null,
        val detailUrl: String? = null,
        val holidayUrl: String? = null,
        val templates: ArrayList<HolidayTemplate>? = null
) : ItemTyped, Parcelable {
    // Article type 1 -> view type 1, type 2 -> view type 3, anything else -> view type 2
    override fun getItemType(): Int {
        // A null visitArticleEntity, or a null type, falls to the else branch and gives view type
        // 2.
        return when (visitArticleEntity?.type) {
            1 -> 1
            2 -> 3
            else -> 2
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonItem) return false

        if (visitArticleEntity != other.visitArticleEntity) return false
        if (detailUrl != other.detailUrl) return false
        if (holidayUrl != other.holidayUrl) return false
        if (templates != other.templates) return false

        return true
    }

    override fun hashCode(): Int {
        var result = visitArticleEntity?.hashCode() ?: 0
        result = 31 * result + (detailUrl?.hashCode() ?: 0)
        result = 31 * result + (holidayUrl?.hashCode() ?: 0)
        result = 31 * result + (templates?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VisitHotMultiItemEntity(visitArticleEntity=$visitArticleEntity, detailUrl=$detailUrl, holidayUrl=$holidayUrl, templates=$templates)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * After the presence flag, the nested ItemData writes its fields inline with no class name.
     * The reader must therefore know to call ItemData.createFromParcel at this exact point.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (visitArticleEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            visitArticleEntity!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(detailUrl)
        parcel.writeString(holidayUrl)
        if (templates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the elements so the reader knows how many templates
            // follow. For example, two templates write 1, then 2, then both encodings. An empty
            // list writes 1 and 0 and comes back as an empty list, not as null.
            parcel.writeInt(templates!!.size)
            templates!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PersonItem> {
        override fun createFromParcel(parcel: Parcel): PersonItem {
            return PersonItem(
                    if (parcel.readInt() == 0) null else ItemData.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ArrayList<HolidayTemplate>().apply {
                        // s is the count that writeToParcel stored. Each loop pass consumes
                        // exactly one HolidayTemplate encoding from the parcel.
                        val s = parcel.readInt()
                        (0 until s).forEach { _ ->
                            add(HolidayTemplate.createFromParcel(parcel))
                        }
                    }
            )
        }

        /**
         * Returns an array of nulls, which the Parcelable framework uses when it needs an array of
         * this type.
         */
        override fun newArray(size: Int): Array<PersonItem?> {
            return arrayOfNulls(size)
        }
    }
}
