package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 分享到第三方的参数
 */
@Parcelize
data class MiniProgramShareParams(
    @SerializedName("page")
    val miniProgramPath: String?,
    @SerializedName("userName")
    val miniProgramId: String?,
    @SerializedName("miniprogramType")
    val miniProgramType: Int?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("thumbData")
    val thumbData: String?,
    @SerializedName("webpageUrl")
    val webpageUrl: String?,
    @SerializedName("title")
    val title: String?
) : Parcelable
