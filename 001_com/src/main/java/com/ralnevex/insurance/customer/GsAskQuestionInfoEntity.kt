/*
 * Parcelable model of a question category, filled by Gson: a type code, an image, a name, a
 * show-more flag and a list of common questions. Equality and hashing cover all five fields, and
 * shortName derives a two-line label from the name. writeToParcel and createFromParcel must keep
 * the same field order. Each nullable Int is written as a presence flag followed by its value.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GsAskQuestionInfoEntity(
    @SerializedName("category")
    val category: Int?,//问题类型
    @SerializedName("img")
    val img: String?,//图片地址
    @SerializedName("name")
    val name: String?,//类型名称
    @SerializedName("showMore")
    val showMore: Int?,
    @SerializedName("statisticsQuestionList")
    val statisticsQuestionList: List<String>?//常用问题列表
) : Parcelable {

    /**
     * Splits the name after its first two characters, so "ABCDE" becomes "AB", a newline, then
     * "CDE"; a name of two characters or fewer, or null, is returned unchanged.
     */
    val shortName: String?
        get() = name?.let {
            if (it.length > 2) {
                val first = it.substring(0, 2)
                val second = it.substring(2)
                "$first\n$second"
            } else {
                it
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GsAskQuestionInfoEntity) return false

        if (category != other.category) return false
        if (img != other.img) return false
        if (name != other.name) return false
        if (showMore != other.showMore) return false
        if (statisticsQuestionList != other.statisticsQuestionList) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, which keeps hashCode consistent with equals treating two nulls as
        // equal.
        var result = category?.hashCode() ?: 0
        result = 31 * result + (img?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (showMore?.hashCode() ?: 0)
        result = 31 * result + (statisticsQuestionList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GsAskQuestionInfoEntity(category=$category, img=$img, name=$name, showMore=$showMore, statisticsQuestionList=$statisticsQuestionList)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 0 for null, or 1 followed by the value, so the reader can tell null apart from
        // any integer including 0.
        if (category == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(category)
        }
        dest.writeString(img)
        dest.writeString(name)
        if (showMore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(showMore)
        }
        dest.writeStringList(statisticsQuestionList)
    }

    companion object CREATOR : Parcelable.Creator<GsAskQuestionInfoEntity> {
        override fun createFromParcel(parcel: Parcel): GsAskQuestionInfoEntity {
            // Named arguments are evaluated in the order written, so the reads follow the write
            // order; each flag read decides whether a second readInt follows.
            return GsAskQuestionInfoEntity(
                category = if (parcel.readInt() == 0) null else parcel.readInt(),
                img = parcel.readString(),
                name = parcel.readString(),
                showMore = if (parcel.readInt() == 0) null else parcel.readInt(),
                statisticsQuestionList = parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<GsAskQuestionInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
