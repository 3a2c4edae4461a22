package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * All lists stay null, not empty, when the JSON omits their key.
 */
data class CourseItem(
    @SerializedName("lebe") private val lebe: Int = 0,
    @SerializedName("courseActiveDatas") var courseActiveDatas: ArrayList<CourseActiveData>? = null,
    @SerializedName("courseStaticDatas") var courseStaticDatas: ArrayList<Course>? = null,
    @SerializedName("userCourseDatas") var userCourseDatas: ArrayList<UserCourseData>? = null
)
