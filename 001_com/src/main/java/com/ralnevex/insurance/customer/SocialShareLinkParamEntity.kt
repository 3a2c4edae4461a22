package com.ralnevex.insurance.customer

/**
 * Only channel has a default, which is 0. The other six fields must always be supplied and
 * non-null.
 */
data class SocialShareLinkParamEntity(
    @JsonField("link")
    val link: String,
    @JsonField("title")
    val title: String,
    @JsonField("image")
    val image: String,
    @JsonField("description")
    val description: String,
    @JsonField("channel")
    val channel: Int = 0,
    @JsonField("returnCallbackName")
    val returnCallbackName: String,
    @JsonField("channelCallbackName")
    val channelCallbackName: String,
)
