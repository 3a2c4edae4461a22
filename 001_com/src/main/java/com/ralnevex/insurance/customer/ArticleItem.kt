package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskAnswerGroupElementEnum
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType

/**
 * An article in a GsAsk answer: shown alone as an ANSWER_ARTICLE row (GsAskAdapter.ArticleHolder)
 * or as an ARTICLE element of an answer group (GsAskAnswerGroupAdapter). Tapping it opens the
 * article page; its button shares the article through VisitArticleShareHelper with articleId and
 * channelType.
 *
 * Parcel layout: each nullable number is preceded by a flag int (0 = null, 1 = value follows), so
 * createFromParcel reads the fields in exactly the order writeToParcel writes them.
 */
class ArticleItem(
    @SerializedName("articleId") val articleId: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("img") val img: String?,
    @SerializedName("summary") val summary: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("buttonContent") val buttonContent: String?,
    @SerializedName("channelType") val channelType: Int?
) : BaseListItem(), AnswerGroupElement {

    override val sortIndex: Int
        get() = 2

    override fun getItemType(): GsAskListItemType = GsAskListItemType.ANSWER_ARTICLE

    override val elementType: GsAskAnswerGroupElementEnum
        get() = GsAskAnswerGroupElementEnum.ARTICLE

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (articleId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(articleId)
            }
            writeString(title)
            writeString(img)
            writeString(summary)
            writeString(description)
            writeString(buttonContent)
            if (channelType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(channelType)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ArticleItem> {
        override fun createFromParcel(parcel: Parcel): ArticleItem {
            return ArticleItem(
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<ArticleItem?> = arrayOfNulls(size)
    }
}
