package com.ralnevex.insurance.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 用户信息
 * @param name : 用户昵称
 * @param sex : 性别
 * @param head : 用户头像链接
 */
@Parcelize
data class LikeUserInfo(
    @SerializedName("name") val name: String? = null,
    @SerializedName("sex") val sex: String? = null,
    @SerializedName("head") val head: String? = null
) : Parcelable
