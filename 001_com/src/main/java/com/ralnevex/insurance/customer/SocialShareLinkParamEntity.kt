/*
 * Carries the link, title, image and description to share, a channel number that defaults to 0,
 * and the names of two callbacks.
 */
package com.ralnevex.insurance.customer

data class SocialShareLinkParamEntity(
    @SerializedName("link")
    val link: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("channel")
    val channel: Int = 0,
    @SerializedName("returnCallbackName")
    val returnCallbackName: String,
    @SerializedName("channelCallbackName")
    val channelCallbackName: String,
)
