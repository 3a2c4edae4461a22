/*
 * Parcelable data that turns content plus a list of style entries into a styled CharSequence.
 * buildSpannedContent first applies spans for types 1, 3, 4 and 5, then inserts line breaks for
 * types 2 and 6, so span offsets refer to the raw content. writeToParcel and HideTalkDataCreator
 * share one field order and a null flag for cssList.
 */
package com.ralnevex.insurance.customer

import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.google.gson.annotations.SerializedName

data class HideTalkData(@SerializedName("title") val title: String? = null,
                        @SerializedName("content") private val content: String? = null,
                        @SerializedName("cssList") private val cssList: ArrayList<HideTalkCssEntity>? = null) : Parcelable {


    /**
     * end is inclusive, hence end + 1: start 2 and end 4 style characters 2 to 4. If operate is
     * not a parsable color, or an index is out of range, parseColor or setSpan throws and only
     * that entry is skipped.
     */
    fun buildSpannedContent(): CharSequence {
        val spannableStringBuilder = SpannableStringBuilder(content ?: "")
        cssList?.forEach { entity ->
            when (entity.type) {
                1 -> {
                    try {
                        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor(entity.operate)), entity.start, entity.end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } catch (ex: Exception) {
                    }
                }

                3 -> {
                    try {
                        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), entity.start, entity.end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } catch (ex: Exception) {
                    }
                }

                4 -> {
                    try {
                        spannableStringBuilder.setSpan(StyleSpan(Typeface.ITALIC), entity.start, entity.end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } catch (ex: Exception) {
                    }
                }

                5 -> {
                    try {
                        spannableStringBuilder.setSpan(BackgroundColorSpan(Color.parseColor(entity.operate)), entity.start, entity.end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } catch (ex: Exception) {
                    }
                }
            }
        }
        // index counts the newlines already inserted, so each start stays an offset into the
        // original content. A type 2 entry at 5 followed by a type 6 entry at 10 inserts at 5,
        // then at 11. This holds when those entries come in ascending start order, and each insert
        // shifts the spans already set.
        var index = 0
        cssList?.forEach { entity ->
            when (entity.type) {
                2 -> {
                    spannableStringBuilder.insert(entity.start + index, "\n")
                    index++
                }

                6 -> {
                    spannableStringBuilder.insert(entity.start + index, "\n\n")
                    index += 2
                }
            }
        }

        return spannableStringBuilder

    }

    /**
     * The text is labelled HideTalkDataEntity and includes the private fields.
     */
    override fun toString(): String {
        return "HideTalkDataEntity(title=$title, content=$content, cssList=$cssList)"
    }

    companion object {
        @JvmField
        val CREATOR = HideTalkDataCreator()
    }

    class HideTalkDataCreator : Parcelable.Creator<HideTalkData> {

        override fun newArray(size: Int): kotlin.Array<HideTalkData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): HideTalkData {
            val title = parcel.readString()
            val content = parcel.readString()
            var cssList: ArrayList<HideTalkCssEntity>? = null
            // Reads the null flag that writeToParcel writes. A nonzero flag is followed by the
            // size and that many HideTalkCssEntity records.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                cssList = ArrayList(size)
                for (index in 0 until size) {
                    cssList.add(HideTalkCssEntity.CREATOR.createFromParcel(parcel))
                }
            }

            return HideTalkData(title, content, cssList)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(title)
            writeString(content)
            // The write order must match createFromParcel: title, then content, then either 0 for
            // a null list, or 1 followed by the size and each entry.
            if (cssList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(cssList.size)
                for (item in cssList) {
                    item.writeToParcel(this, flags)
                }
            }
        }
    }
}
