/*
 * Holds one content item, deserialized from JSON by field name, and lets it pass between Android
 * components as a Parcelable. The secondary constructor rebuilds an instance by reading a Parcel
 * in exactly the order writeToParcel writes it, and CREATOR sends unparcelling to that
 * constructor. Nullable numbers, nested objects and object lists are each preceded by a presence
 * int. The trailing block relies on Parcel's self-tagging writeValue, and string lists use
 * Parcel's own null-aware list encoding. Two helpers derive display labels from uid and
 * contentType.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

/**
 * UGC/CMS内容信息
 */
data class ContentInfo(
    @field:SerializedName("id")
    val id: Long? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("cardType")
    val cardType: Int? = null,

    @field:SerializedName("contentType")
    val contentType: Int? = null,

    @field:SerializedName("content")
    val content: String? = null,

    @field:SerializedName("cardInfoData")
    val cardInfoData: CardInfoData? = null,

    @field:SerializedName("authName")
    val authName: String? = null,

    @field:SerializedName("remark")
    val remark: String? = null,

    @field:SerializedName("shareFlag")
    val shareFlag: Int? = null,

    @field:SerializedName("posterImg")
    val posterImg: String? = null,

    @field:SerializedName("actId")
    val actId: Long? = null,

    @field:SerializedName("actionList")
    val actionList: List<ActionData>? = null,

    @field:SerializedName("linkData")
    val linkData: LinkData? = null,

    @field:SerializedName("shareUrl")
    val shareUrl: String? = null,

    @field:SerializedName("cardStatus")
    val cardStatus: Int? = null,

    @field:SerializedName("approveType")
    val approveType: Int? = null,

    @field:SerializedName("markContent")
    val markContent: String? = null,

    @field:SerializedName("sysMsgTime")
    val sysMsgTime: Long? = null,

    @field:SerializedName("labels")
    val labels: List<String>? = null,

    @field:SerializedName("cateData")
    val cateData: List<CategoryData>? = null,

    @field:SerializedName("uid")
    val uid: Long? = null,

    @field:SerializedName("publishTime")
    val publishTime: Long? = null,

    @field:SerializedName("codeList")
    val codeList: List<AuthorInfo>? = null,

    @field:SerializedName("allLabels")
    val allLabels: List<String>? = null,

    @field:SerializedName("actName")
    val actName: String? = null,

    @field:SerializedName("statusFlag")
    val statusFlag: Int? = null,

    @field:SerializedName("releaseFlag")
    val releaseFlag: Int? = null,

    @field:SerializedName("refuseFlag")
    val refuseFlag: Int? = null,

    @field:SerializedName("flag")
    val flag: Int? = null,

    @field:SerializedName("cardId")
    val cardId: Long? = null,

    @field:SerializedName("cardKey")
    val cardKey: String? = null,

    @field:SerializedName("cardTime")
    val cardTime: Long? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("typeName")
    val typeName: String? = null,

    @field:SerializedName("contentSource")
    val contentSource: String? = null,

    @field:SerializedName("url")
    val url: String? = null,

    @field:SerializedName("videoUrl")
    val videoUrl: String? = null,

    @field:SerializedName("imageUrl")
    val imageUrl: String? = null
) : Parcelable {
    // Reads fields strictly in writeToParcel order. Each read consumes bytes, so adding, removing
    // or reordering a field on only one side shifts every later field and produces wrong values or
    // an exception. A leading int of 0 means the writer stored null and nothing else follows for
    // that field; any other value means the payload comes next.
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else CardInfoData.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let {
            // For object lists the writer puts the flag, then the size, then each element's own
            // encoding. An empty list is written with flag 1 and size 0, so it comes back as an
            // empty list rather than null.
            if (it == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<ActionData>(size)
                for (i in 0 until size) {
                    // Each element is read through its type's CREATOR and consumes exactly what
                    // that type wrote. If an element class's read and write disagree, every field
                    // after this list is misaligned.
                    list.add(ActionData.CREATOR.createFromParcel(parcel))
                }
                list
            }
        },
        parcel.readInt().let { if (it == 0) null else LinkData.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.createStringArrayList(),
        parcel.readInt().let {
            if (it == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<CategoryData>(size)
                for (i in 0 until size) {
                    list.add(CategoryData.CREATOR.createFromParcel(parcel))
                }
                list
            }
        },
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let {
            if (it == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<AuthorInfo>(size)
                for (i in 0 until size) {
                    list.add(AuthorInfo.CREATOR.createFromParcel(parcel))
                }
                list
            }
        },
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    // Writes every property in constructor-argument order. For id = 42 the output begins with int
    // 1 then long 42; for id = null only int 0 is written, and the reader turns that back into
    // null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // id is a val checked just above, so it is smart-cast to Long here.
            parcel.writeLong(id)
        }
        parcel.writeString(title)
        if (cardType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardType)
        }
        if (contentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contentType)
        }
        parcel.writeString(content)
        // Nested objects get the same presence int, and their own writeToParcel appends their
        // fields inline with no length prefix, so the reader must consume them completely before
        // moving on.
        if (cardInfoData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cardInfoData.writeToParcel(parcel, flags)
        }
        parcel.writeString(authName)
        parcel.writeString(remark)
        if (shareFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shareFlag)
        }
        parcel.writeString(posterImg)
        if (actId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(actId)
        }
        if (actionList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements because the reader takes its loop count from it.
            parcel.writeInt(actionList.size)
            actionList.forEach { it.writeToParcel(parcel, flags) }
        }
        if (linkData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            linkData.writeToParcel(parcel, flags)
        }
        parcel.writeString(shareUrl)
        if (cardStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardStatus)
        }
        if (approveType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(approveType)
        }
        parcel.writeString(markContent)
        if (sysMsgTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(sysMsgTime)
        }
        // writeStringList encodes null by itself, so no presence int comes first.
        // createStringArrayList on the read side returns either null or the list.
        parcel.writeStringList(labels)
        if (cateData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cateData.size)
            cateData.forEach { it.writeToParcel(parcel, flags) }
        }
        if (uid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(uid)
        }
        if (publishTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(publishTime)
        }
        if (codeList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(codeList.size)
            codeList.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeStringList(allLabels)
        parcel.writeString(actName)
        // The fields the practice-card screens read follow, in the same order as the reader.
        parcel.writeValue(statusFlag)
        // writeValue prefixes each value with a type tag, null included, so this block must be
        // read back with readValue and a cast, not with readInt or readLong.
        parcel.writeValue(releaseFlag)
        parcel.writeValue(refuseFlag)
        parcel.writeValue(flag)
        parcel.writeValue(cardId)
        parcel.writeString(cardKey)
        parcel.writeValue(cardTime)
        parcel.writeString(name)
        parcel.writeString(typeName)
        parcel.writeString(contentSource)
        parcel.writeString(url)
        parcel.writeString(videoUrl)
        parcel.writeString(imageUrl)
    }

    // Returns 0 to report that the parcel carries no special objects such as file descriptors.
    override fun describeContents(): Int = 0

    // The companion is named CREATOR so that it compiles to the static CREATOR field that
    // Android's Parcelable mechanism looks up.
    companion object CREATOR : Parcelable.Creator<ContentInfo> {
        override fun createFromParcel(parcel: Parcel): ContentInfo = ContentInfo(parcel)

        /**
         * Allocates a typed array of nulls of the requested size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<ContentInfo?> = arrayOfNulls(size)
    }

    /**
     * 获取内容来源：UGC或CMS
     */
    fun getSource(): String {
        // Only a uid of exactly 0 yields "CMS"; a null uid and any non-zero uid both yield "UGC".
        // For example, uid = 0L gives "CMS", uid = 1024L gives "UGC" and uid = null gives "UGC".
        return if (uid == null || uid != 0L) "UGC" else "CMS"
    }

    /**
     * 获取内容类型名称
     */
    fun getContentTypeName(): String {
        // Codes 1 to 5 map to their own labels. A null contentType and any unlisted code, such as
        // 0 or 6, fall back to the same label as code 1.
        return when (contentType) {
            1 -> "展业卡"
            2 -> "视频"
            3 -> "图片"
            4 -> "ppt图片"
            5 -> "pdf图片"
            else -> "展业卡"
        }
    }
}
