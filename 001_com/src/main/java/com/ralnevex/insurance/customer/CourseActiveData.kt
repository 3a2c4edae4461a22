package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * How often the user practised a course (CourseItem.courseActiveDatas); the home card copies count
 * into the course's practiceCount.
 */
data class CourseActiveData(
    @SerializedName("courseId")
    var courseId: Int = 0,
    @SerializedName("count")
    var count: Int = 0
)
