/*
 * Holds the data for a share action: texts, icon, URL, SMS body and recipients, callback name,
 * optional bitmap, mini-program parameters and graph. Parcelable is written by hand: writeToParcel
 * writes each field in a fixed order and CREATOR reads them back in that same order, so the two
 * must change together.
 */
package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class ShareInfo(
    @SerializedName("shareStatus") var shareStatus: Int,    //分享内容状态

    @SerializedName("shareTitle") val shareTitle: String?,        //分享标题

    @SerializedName("shareContent") val shareContent: String?,   //分享内容

    @SerializedName("shareIcon") val shareIcon: String?,            //分享icon

    @SerializedName("shareUrl") var shareUrl: String? = null, //分享URL

    @SerializedName("isShareWeb") val isShareWeb: Boolean = false, //是否分享出去的是webView

    val shareBitmap: Bitmap? = null,                               //分享图片

    @SerializedName("sms") val sms: String? = null, // 短信内容

    @SerializedName("phones") val phones: List<String>? = null, // 收信人手机号

    @SerializedName("returnCallbackName") val returnCallbackName: String? = null, //回调名

    val isShareTo: Boolean = false,      //是否用了分享到。。

    val miniProgramShareParams: MiniProgramShareParams? = null, //小程序分享参数

    val graph: ShareGraphEntity? = null                   //分享的ShareGraphEntity
) : Parcelable {
    /**
     * Rebuilds a ShareInfo by reading values in exactly the order writeToParcel wrote them; one
     * mismatch shifts every later read.
     */
    companion object CREATOR : Parcelable.Creator<ShareInfo> {
        override fun createFromParcel(parcel: Parcel): ShareInfo {
            val status = parcel.readInt()
            val title = parcel.readString()
            val content = parcel.readString()
            val icon = parcel.readString()
            val url = parcel.readString()
            // Any nonzero int decodes as true, though writeToParcel only writes 1 or 0.
            val isShareWeb = parcel.readInt() != 0
            // A null bitmap written by writeParcelable comes back as null; this class's loader
            // resolves the Bitmap class.
            val bitmap: Bitmap? = parcel.readParcelable(ShareInfo::class.java.classLoader)
            val sms = parcel.readString()
            // A null list written by writeStringList is restored as null, not as an empty list.
            val phones = parcel.createStringArrayList()
            val returnCallbackName = parcel.readString()
            val isShareTo = parcel.readInt() != 0
            // Flag 0 means null; otherwise the nested fields follow directly and are read by the
            // creator from parcelableCreator.
            val miniProgramShareParams = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<MiniProgramShareParams>().createFromParcel(parcel)
            }
            val graph = if (parcel.readInt() != 0) {
                ShareGraphEntity.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return ShareInfo(
                status, title, content, icon, url, isShareWeb, bitmap, sms, phones,
                returnCallbackName, isShareTo, miniProgramShareParams, graph
            )
        }

        /**
         * Slots start null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<ShareInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(shareStatus)
        parcel.writeString(shareTitle)
        parcel.writeString(shareContent)
        parcel.writeString(shareIcon)
        parcel.writeString(shareUrl)
        parcel.writeInt(if (isShareWeb) 1 else 0)
        parcel.writeParcelable(shareBitmap, flags)
        parcel.writeString(sms)
        parcel.writeStringList(phones)
        parcel.writeString(returnCallbackName)
        parcel.writeInt(if (isShareTo) 1 else 0)
        // Writes a 0 flag for null, or 1 followed by the object's own fields, matching the flag
        // check in createFromParcel.
        if (miniProgramShareParams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            miniProgramShareParams.writeToParcel(parcel, flags)
        }
        if (graph == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            graph.writeToParcel(parcel, flags)
        }
    }
}
