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
    @JsonKey("id") var id: Long? = null,
    @JsonKey("status") var status: Int? = null,
    @JsonKey("title") var title: String? = null,
    @JsonKey("content") var content: String? = null,
    @JsonKey("desc") var desc: String? = null,
    @JsonKey("imgUrl") var imgUrl: String? = null,
    @JsonKey("name") var name: String? = null,
    @JsonKey("prizeName") var prizeName: String? = null,
    @JsonKey("prizeType") var prizeType: Long? = null,
    @JsonKey("imageUrl") var imageUrl: String? = null,
    @JsonKey("startTime") var startTime: Long? = null,
    @JsonKey("buttons") var buttons: List<String>? = null
) : Parcelable
