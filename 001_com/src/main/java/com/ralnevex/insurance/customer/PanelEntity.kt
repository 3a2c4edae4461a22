package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The panel of a scan lottery result (ScanLotteryEntity.panel): the texts, images and links the
 * recognition result views show.
 */
class PanelEntity {
    @SerializedName("title") var title: String? = null
    @SerializedName("secondTitle") var secondTitle: String? = null
    @SerializedName("content") var content: String? = null
    @SerializedName("desc") var desc: String? = null
    @SerializedName("iconUrl") var iconUrl: String? = null
    @SerializedName("imageUrl") var imageUrl: String? = null
    @SerializedName("titleImg") var titleImg: String? = null
    @SerializedName("bgImg") var bgImg: String? = null
    @SerializedName("viewDetailImg") var viewDetailImg: String? = null
    @SerializedName("frontImage") var frontImage: String? = null
    @SerializedName("backImage") var backImage: String? = null
    @SerializedName("url") var url: String? = null
    @SerializedName("forwardUrl") var forwardUrl: String? = null
    @SerializedName("menu1Url") var menu1Url: String? = null
    @SerializedName("menu2Url") var menu2Url: String? = null
    /** The icons of the two bottom menu entries and whether the card shows its close button (AiRecognitionFuView). */
    @SerializedName("menu1Image") var menu1Image: String? = null
    @SerializedName("menu2Image") var menu2Image: String? = null
    @SerializedName("closeVisible") var closeVisible: Boolean? = null
}
