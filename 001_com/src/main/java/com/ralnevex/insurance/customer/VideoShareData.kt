/*
 * Gson model for sharing a video: share link, description and doctor head image, each of which may
 * be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class VideoShareData(
    @SerializedName("shareUrl")
    var shareUrl: String?,

    @SerializedName("shareDesc")
    var shareDesc: String?,

    @SerializedName("doctorHead")
    var doctorHead: String?
)
