package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds an optional article id and title that Gson reads from JSON and that Android can pass
 * between components as a Parcelable.
 */
class SearchHintItem(

    @SerializedName("articleId")
    val articleId: Long?,

    @SerializedName("title")
    val title: String?) : Parcelable {
    /**
     * Equality uses only articleId and title, so two hints with the same pair are treated as the
     * same entry in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchHintItem) return false

        if (articleId != other.articleId) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = articleId?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VisitSearchArticleEntity(articleId=$articleId, title=$title)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly: the flag, then the long only when the
     * flag is 1, then the title, which is written even when null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0/1 marks whether articleId is present
        if (articleId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(articleId)
        }

        out.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<SearchHintItem> {
        /**
         * Android calls this when it needs an array of hints; every slot starts as null.
         */
        override fun newArray(size: Int): Array<SearchHintItem?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the presence int first, and 0 means no long follows, so the title comes next; a
         * hint written with articleId 42 reads back as 1, 42, then its title.
         */
        override fun createFromParcel(parcel: Parcel): SearchHintItem {
            return SearchHintItem(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
        }

    }
}
