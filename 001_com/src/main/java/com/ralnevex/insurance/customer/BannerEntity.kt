/*
 * Holds one banner entry: image, title and tips map to JSON keys, and the linked article and
 * subject objects default to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class BannerEntity(
    @SerializedName("image") val image: String?,
    @SerializedName("title") var title: String?,
    @SerializedName("tips") val tips: String?,
    var articleEntity: VisitArticle? = null,
    var subjectBanner: SubjectBannerEntity? = null
)
