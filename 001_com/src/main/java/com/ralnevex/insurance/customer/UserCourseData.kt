/*
 * Gson model pairing a course id with a practice count, both defaulting to 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class UserCourseData(
    @SerializedName("courseId")
    var courseId: Int = 0,
    @SerializedName("practiceCount")
    var practiceCount: Int = 0
)
