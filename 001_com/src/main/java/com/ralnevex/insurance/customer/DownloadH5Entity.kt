package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 下载H5传入的数据类
 */
data class DownloadH5Entity(
    @SerializedName("url")
    val url: String?,
    @SerializedName("fileName")
    val fileName: String?,
    @SerializedName("callbackName")
    val callbackName: String?
)
