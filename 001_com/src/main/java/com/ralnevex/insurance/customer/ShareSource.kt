/*
 * Describes content to share and the single platform it targets, which is derived from a numeric
 * type.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.socialize.share.core.SocializeMedia

/**
 * 具体的分享源(多媒体)
 */
interface ShareSource {

    val content: ShareContent? // 分享主体
    val medias: Array<ShareDialogBase.ShareItem>? // 指定媒体平台
        get() = toMedia()
    val type: Int?  // 媒体平台

    fun toMedia(): Array<ShareDialogBase.ShareItem>? {
        // Maps type 0, 1 or 2 to a platform; any other value, including null, makes medias null
        // rather than an empty array.
        val socializeMedia = when (type) {
            0 -> SocializeMedia.WEIXIN
            1 -> SocializeMedia.QQ
            2 -> SocializeMedia.WEIXIN_MONMENT
            else -> null
        }
        if (socializeMedia != null) return arrayOf(ShareDialogBase.ShareItem(socializeMedia))
        return null
    }


}
