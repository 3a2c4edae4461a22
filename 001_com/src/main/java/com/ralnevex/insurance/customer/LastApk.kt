/*
 * Gson-mapped record for the newest app build: download URL, version identifiers, release notes
 * and update time. Numeric fields default to zero, and versionInfo defaults to an empty string
 * instead of null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class LastApk(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("tmpAppKey")
    var tmpAppKey: String? = null,
    @SerializedName("tmpCheckTime")
    var tmpCheckTime: Long = 0,
    @SerializedName("versionId")
    var versionId: Int = 0,
    @SerializedName("versionCode")
    var versionCode: Long = 0,
    @SerializedName("versionName")
    var versionName: String? = null,
    @SerializedName("versionInfo")
    var versionInfo: String? = "",
    @SerializedName("updateTime")
    var updateTime: String? = null,
    @SerializedName("forceUpdate")
    var forceUpdate: Int = 0
)
