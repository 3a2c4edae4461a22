/*
 * Holds one picture entry mapped from JSON by field name, plus an unmapped isFail flag that
 * defaults to false.
 */
package com.ralnevex.insurance.customer

data class TouchPicEntity(
    @SerializedName("thumb")
    var thumb: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("url")
    var url: String?,
    @SerializedName("md5")
    var md5: String?,
    @SerializedName("wholeThumb")
    val wholeThumb: String?,
    @SerializedName("wholeUrl")
    val wholeUrl: String?,
    var isFail: Boolean = false
)
