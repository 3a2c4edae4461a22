package com.ralnevex.insurance.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The homework popup panel (getHomeworkPopPanel reply). status 2 shows the certificate
 * (title/content/desc/imgUrl), status 1 the prize (name/prizeName/prizeType/imageUrl/startTime)
 * with up to two feedback buttons, whose choice is sent back under id.
 */
@Parcelize
data class HomeworkPopEntity(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("content") var content: String? = null,
    @SerializedName("desc") var desc: String? = null,
    @SerializedName("imgUrl") var imgUrl: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("prizeName") var prizeName: String? = null,
    @SerializedName("prizeType") var prizeType: Long? = null,
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("startTime") var startTime: Long? = null,
    @SerializedName("buttons") var buttons: List<String>? = null
) : Parcelable
