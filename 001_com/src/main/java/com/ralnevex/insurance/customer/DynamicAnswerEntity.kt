package com.ralnevex.insurance.customer

/**
 * Ids and type default to 0 and strings to null, so a missing key leaves a zero or null.
 */
data class DynamicAnswerEntity(
    @field:JsonKey("ansDesc") var ansDesc: String? = null,
    @field:JsonKey("answerId") var answerId: Long = 0,
    @field:JsonKey("doctorId") var doctorId: String? = null,
    @field:JsonKey("doctorName") var doctorName: String? = null,
    @field:JsonKey("radioUrl") var radioUrl: String? = null,
    @field:JsonKey("headUrl") var headUrl: String? = null,
    @field:JsonKey("title") var title: String? = null,
    @field:JsonKey("type") var type: Int = 0,
    @field:JsonKey("videoUrl") var videoUrl: String? = null,
    @field:JsonKey("tagId") var tagId: Int? = null,
    @field:JsonKey("litimg") var litimg: String? = null
)
