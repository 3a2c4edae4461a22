/*
 * Mutable record of a doctor's answer: description, doctor details, media URLs, title, type and
 * tag, stored under same-named serialized keys. answerId and type default to 0; every other field
 * defaults to null.
 */
package com.ralnevex.insurance.customer

data class DynamicAnswerEntity(
    @field:SerializedName("ansDesc") var ansDesc: String? = null,
    @field:SerializedName("answerId") var answerId: Long = 0,
    @field:SerializedName("doctorId") var doctorId: String? = null,
    @field:SerializedName("doctorName") var doctorName: String? = null,
    @field:SerializedName("radioUrl") var radioUrl: String? = null,
    @field:SerializedName("headUrl") var headUrl: String? = null,
    @field:SerializedName("title") var title: String? = null,
    @field:SerializedName("type") var type: Int = 0,
    @field:SerializedName("videoUrl") var videoUrl: String? = null,
    @field:SerializedName("tagId") var tagId: Int? = null,
    @field:SerializedName("litimg") var litimg: String? = null
)
