package com.ralnevex.insurance.customer

/**
 * Only isFail has no JSON key and defaults to false when not supplied.
 */
data class TouchPicEntity(
    @JsonKey("thumb")
    var thumb: String?,
    @JsonKey("type")
    val type: Int,
    @JsonKey("url")
    var url: String?,
    @JsonKey("md5")
    var md5: String?,
    @JsonKey("wholeThumb")
    val wholeThumb: String?,
    @JsonKey("wholeUrl")
    val wholeUrl: String?,
    var isFail: Boolean = false
)
