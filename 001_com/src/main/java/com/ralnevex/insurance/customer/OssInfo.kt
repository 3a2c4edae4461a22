/*
 * Holds storage access settings that Gson parses from JSON, with each property mapped to its key
 * through @SerializedName.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves that field null instead
 * of failing the parse.
 */
data class OssInfo(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("endpoint")
    val endpoint: String? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("bucket")
    val bucket: String? = null,
    @SerializedName("accessId")
    val accessId: String? = null,
    @SerializedName("accessKey")
    val accessKey: String? = null,
    @SerializedName("accessToken")
    val accessToken: String? = null,
    @SerializedName("expiredTime")
    val expiredTime: Long? = null,
    @SerializedName("paths")
    val paths: List<String>? = null,
    @SerializedName("tokenCreateTime")
    val tokenCreateTime: Long? = null,
    @SerializedName("download")
    val download: String? = null
)
