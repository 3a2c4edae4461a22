/*
 * Gson-mapped data for a share button: button image, title, description, link and share image,
 * each null when the JSON omits it. The type field is private, so outside code sees it only
 * through toString.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ShareButtonInfo(
    @SerializedName("buttonImg") val buttonImg: String?,
    @SerializedName("shareDesc") val shareDesc: String?,
    @SerializedName("shareTitle") val shareTitle: String?,
    @SerializedName("shareUrl") val shareUrl: String?,
    @SerializedName("type") private val type: Int?,
    @SerializedName("shareImg") val shareImg: String?
) {
    override fun toString(): String {
        return "ShareButtonInfo(buttonImg=$buttonImg, shareDesc=$shareDesc, shareTitle=$shareTitle, shareUrl=$shareUrl, type=$type, shareImg=$shareImg)"
    }
}
