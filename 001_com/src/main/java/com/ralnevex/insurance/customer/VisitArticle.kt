/*
 * Carries one article between Gson, the lists and other screens. Gson fills both the constructor
 * fields and the fields declared in the body. Parcelable writes and reads only the 28 constructor
 * fields, in one fixed order, so the body fields are null again after the article passes through
 * an Intent or Bundle. convert builds an article from an ArticleEntity with only the fields the
 * web page uses.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An article of the visit (展业) feeds, banners and search results, opened in InsuranceWebActivity
 * and shared from the lists. Filled by Gson; every field may be missing.
 */
class VisitArticle(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("dataId") var dataId: Long? = null,
    @SerializedName("articleId") var articleId: Long? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("summary") var summary: String? = null,
    @SerializedName("content") var content: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("customerUrl") var customerUrl: String? = null,
    @SerializedName("img") var img: String? = null,
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("coverUrl") var coverUrl: String? = null,
    @SerializedName("beginTime") var beginTime: Long? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("itemType") var itemType: Int? = null,
    @SerializedName("articleType") var articleType: Int? = null,
    @SerializedName("tagType") var tagType: Int? = null,
    @SerializedName("eliteType") var eliteType: Int? = null,
    @SerializedName("recommendType") var recommendType: Int? = null,
    @SerializedName("channelType") var channelType: String? = null,
    @SerializedName("channelName") var channelName: String? = null,
    @SerializedName("readState") var readState: Int? = null,
    @SerializedName("readCount") var readCount: Long? = null,
    @SerializedName("followCount") var followCount: Long? = null,
    @SerializedName("interested") var interested: Int? = null,
    @SerializedName("interestedCount") var interestedCount: Int? = null,
    @SerializedName("playVisible") var playVisible: Boolean = false
) : Parcelable {
    /** The paging cursors of the article lists (the next page is asked from the last article's values); not parceled. */
    @SerializedName("sortValue") var sortValue: Long? = null
    @SerializedName("ldValue") var ldValue: Long? = null
    /** The open mode LocalMessageHelper gives the message banner article (0); nothing reads it; not parceled. */
    var openMode: Int? = null

    /** What a hot-list row (HotNewsAdapter) shows besides the article: logo, pin flag, headline, stamp and one statistic
     * (statisticsType 1 views, 2 customers won, 3 shares); not parceled. */
    @SerializedName("iconUrl") var iconUrl: String? = null
    @SerializedName("topTip") var topTip: Int? = null
    @SerializedName("contentTitle") var contentTitle: String? = null
    @SerializedName("bottomUrl") var bottomUrl: String? = null
    @SerializedName("statisticsType") var statisticsType: Int? = null
    @SerializedName("viewCount") var viewCount: Long? = null
    @SerializedName("customerCount") var customerCount: Long? = null
    @SerializedName("shareCount") var shareCount: Long? = null

    // No parceled value is a file descriptor, so the content flags are 0.
    override fun describeContents(): Int = 0

    // Writes the 28 constructor fields in declaration order, and createFromParcel reads them back
    // in that same order. Adding, removing or reordering a field must change both places together,
    // or every later field is read from the wrong position.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags each boxed number with its type, so a null Long or Int comes back as
        // null rather than 0. readValue returns the boxed value that the casts in createFromParcel
        // expect.
        dest.writeValue(id)
        dest.writeValue(dataId)
        dest.writeValue(articleId)
        // writeString keeps a null string as null on the other side.
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(summary)
        dest.writeString(content)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeString(customerUrl)
        dest.writeString(img)
        dest.writeString(imageUrl)
        dest.writeString(coverUrl)
        dest.writeValue(beginTime)
        dest.writeValue(type)
        dest.writeValue(itemType)
        dest.writeValue(articleType)
        dest.writeValue(tagType)
        dest.writeValue(eliteType)
        dest.writeValue(recommendType)
        dest.writeString(channelType)
        dest.writeString(channelName)
        dest.writeValue(readState)
        dest.writeValue(readCount)
        dest.writeValue(followCount)
        dest.writeValue(interested)
        dest.writeValue(interestedCount)
        // The Boolean goes out as 1 or 0, and only 1 is read back as true.
        dest.writeInt(if (playVisible) 1 else 0)
    }

    // convert copies articleId into both id and articleId, and articleType into both type and
    // articleType. For example, an entity with articleId 12 and articleType 3 gives id 12,
    // articleId 12, type 3 and articleType 3. Every other field stays null, and playVisible stays
    // false.
    companion object {
        /** The article as the web page opens it: its id (also the page id), title, cover and type. */
        fun convert(article: ArticleEntity): VisitArticle = VisitArticle(
            id = article.articleId,
            articleId = article.articleId,
            title = article.title,
            imageUrl = article.imageUrl,
            type = article.articleType,
            articleType = article.articleType
        )

        @JvmField
        val CREATOR: Parcelable.Creator<VisitArticle> = object : Parcelable.Creator<VisitArticle> {
            override fun createFromParcel(source: Parcel): VisitArticle {
                // readValue needs a class loader for any object it must create; here it only meets
                // boxed numbers and null.
                val loader = VisitArticle::class.java.classLoader
                // Named arguments keep the read order easy to check against writeToParcel. Fields
                // declared outside the constructor start at null on the new object.
                return VisitArticle(
                    id = source.readValue(loader) as Long?,
                    dataId = source.readValue(loader) as Long?,
                    articleId = source.readValue(loader) as Long?,
                    title = source.readString(),
                    subtitle = source.readString(),
                    summary = source.readString(),
                    content = source.readString(),
                    name = source.readString(),
                    url = source.readString(),
                    customerUrl = source.readString(),
                    img = source.readString(),
                    imageUrl = source.readString(),
                    coverUrl = source.readString(),
                    beginTime = source.readValue(loader) as Long?,
                    type = source.readValue(loader) as Int?,
                    itemType = source.readValue(loader) as Int?,
                    articleType = source.readValue(loader) as Int?,
                    tagType = source.readValue(loader) as Int?,
                    eliteType = source.readValue(loader) as Int?,
                    recommendType = source.readValue(loader) as Int?,
                    channelType = source.readString(),
                    channelName = source.readString(),
                    readState = source.readValue(loader) as Int?,
                    readCount = source.readValue(loader) as Long?,
                    followCount = source.readValue(loader) as Long?,
                    interested = source.readValue(loader) as Int?,
                    interestedCount = source.readValue(loader) as Int?,
                    playVisible = source.readInt() == 1
                )
            }

            // Parcel uses this to size arrays of articles; the slots start null until they are
            // filled.
            override fun newArray(size: Int): Array<VisitArticle?> = arrayOfNulls(size)
        }
    }
}
