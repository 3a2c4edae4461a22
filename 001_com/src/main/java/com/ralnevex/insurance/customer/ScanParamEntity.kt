/*
 * Gson-mapped, Parcelable parameters for a scan request: callback name, tool type, activity id and
 * target URL. When a field is absent, toolsType defaults to 0 and the other fields to null.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScanParamEntity(

    // 回调名
    @SerializedName("callbackName")
    val callbackName: String? = null,

    // 扫码工具类型
    @SerializedName("toolsType")
    val toolsType: Int = 0,

    // 活动 ID
    @SerializedName("actId")
    val actId: Long? = null,

    // 要访问的url
    @SerializedName("url")
    val url: String? = null

) : Parcelable
