/*
 * Describes an article that can be shared, and parcels it so it can be passed between Android
 * components. fetchShareLink fills shareLink and shareId from the server, and toShareParam then
 * turns the link into a ShareVideo through resolveShareLink. checkShareLinkLoading reads the flag
 * that fetchShareLink holds true while its request is in flight.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.socialize.share.core.shareparam.ShareImage

/**
 * 分享文章实体
 */
data class ShareArticle(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    private val url: String?,
    @SerializedName("shareContent")
    private val shareContent: String?,
    @SerializedName("shareLink")
    var shareLink: String?,
    @SerializedName("shareId")
    var shareId: Long?
):Parcelable{

    /**
     * This flag is not written to the parcel, so an instance rebuilt from a parcel always starts
     * with it false.
     */
    private var loadingShareLink: Boolean = false

    /**
     * Absolute links and null or empty values are returned unchanged. A relative value such as
     * "/a/1" becomes the business URL followed by "insurance/a/1".
     */
    fun resolveShareLink():String?{
        val shareLink = this.shareLink
        return if(shareLink.isNullOrEmpty() || shareLink.startsWith("http")){
            shareLink
        }else{
            "${BrAppInitHelper.getBusinessUrl()}insurance${shareLink}"
        }
    }

    /**
     * 是否正在获取分享链接
     * @return true-正在获取 false-未正在获取
     */
    fun checkShareLinkLoading():Boolean{
        // The toast is shown here as a side effect, so a caller can simply return early when this
        // yields true.
        if (loadingShareLink) {
            ToastUtils.showToast(InsuranceApplication.application.getString(R.string.br_m_insurance_getting_share_url))
            return true
        }
        return false
    }

    /**
     * This returns null only when there is no link at all; an empty link is not null, so it still
     * produces a ShareVideo.
     */
    fun toShareParam():ShareVideo?{
        val realShareLink = resolveShareLink() ?: return null
        return ShareVideo(title, shareContent?:"", realShareLink).apply {
            this.image = ShareImage(imageUrl, BrAppInitHelper.getAppState())
        }
    }

    /**
     * 获取分享链接
     */
    fun fetchShareLink(successCallback:() -> Unit, failCallback: (() -> Unit)?){
        // With no network, the fail callback runs before the toast, and nothing is requested.
        if(!NetworkUtils2.isNetworkConnected(InsuranceApplication.application)){
            failCallback?.invoke()
            ToastUtils.showNoNetworkToast()
            return
        }

        // A cached result is reused only when both values are set; a link without an id triggers a
        // fresh request.
        if(shareLink != null && shareId != null){
            successCallback()
            return
        }

        // The flag is set before the request starts and is cleared on both the success path and
        // the error path.
        loadingShareLink = true
        InsuranceApi.saveVisitShare(id, object : ApiCallback<BaseEntity3<VisitArticleShareInfoEntity>>() {
            override fun onSuccess(response: BaseEntity3<VisitArticleShareInfoEntity>?) {
                if (response != null && response.isSuccess) {
                    val localShareLink = response.result?.shareLink
                    if (localShareLink == null) {
                        // A missing link is routed through onError with no message, so the user
                        // sees the generic failure toast and failCallback runs.
                        onError(0, null)
                    } else {
                        shareLink = localShareLink
                        // The id may still be null here, and then the next call requests again
                        // because of the check above.
                        shareId = response.result?.shareId
                        successCallback()
                    }
                } else {
                    onError(0, null)
                }
                // When onError was called above, the flag has already been cleared there, so
                // clearing it again here is harmless.
                loadingShareLink = false
            }

            override fun onError(code: Int, msg: String?) {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(InsuranceApplication.application.getString(R.string.br_m_insurance_get_article_share_info_fail))
                } else {
                    ToastUtils.showToast(msg)
                }
                failCallback?.invoke()
                loadingShareLink = false
            }
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Long is written as a presence int (0 or 1) followed by the value when present;
     * the write order must match createFromParcel field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(id == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(shareContent)
        parcel.writeString(shareLink)
        if(shareId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(shareId!!)
        }
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, turning a 0 presence
     * int back into null.
     */
    companion object CREATOR: Parcelable.Creator<ShareArticle> {
        override fun createFromParcel(parcel: Parcel): ShareArticle {
            return ShareArticle(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ShareArticle?> {
            return arrayOfNulls(size)
        }
    }
}
