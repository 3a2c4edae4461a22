/*
 * Gson-mapped share data. Only shortUrl, shareText, the tips and phone are readable from outside;
 * the other fields are private and are read through shareText.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 分享信息
 */
class ShareInfo3 {
    @SerializedName(value = "img")
    private var img: String? = null

    @SerializedName(value = "shortUrl")
    var shortUrl: String? = null
        private set
    @SerializedName(value = "title")
    private var title: String? = null
    @SerializedName(value = "smsContent")
    private var smsContent: String? = null
    @SerializedName(value = "subTitle")
    private var subTitle: String? = null

    /**
     * Returns smsContent when it is non-empty. Otherwise it joins subTitle and title with nullable
     * string concatenation, so a null part becomes the text "null": subTitle null with title "A"
     * gives "nullA".
     */
    val shareText: String?
        get() = smsContent.takeIf {
            !it.isNullOrEmpty()
        } ?: (subTitle + title)

    @SerializedName(value = "shareWarnTip")
    var shareWarnTip: String? = null
        private set
    @SerializedName(value = "phone")
    var phone: String? = null

    @SerializedName(value = "sharebottomTip")
    var shareBottomTip: String? = null
        private set

    @SerializedName(value = "url")
    private var url: String? = null
}
