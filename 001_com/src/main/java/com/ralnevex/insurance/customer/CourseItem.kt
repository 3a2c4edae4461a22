/*
 * Holds a course response read by Gson as four optional lists of active, static and user course
 * records, plus a nested UserCourse that turns into the Course type. Each list stays null when its
 * key is missing or null in the JSON. UserCourse.toCourse passes its fields by position and
 * changes needBuy into 1 or 0, so its argument order must follow Course's constructor.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also gives this class a no-argument constructor. lebe is
 * private, so code outside the class cannot read it directly.
 */
data class CourseItem(
    @SerializedName("lebe") private val lebe: Int = 0,
    @SerializedName("courseActiveDatas") var courseActiveDatas: ArrayList<CourseActiveData>? = null,
    @SerializedName("courseStaticDatas") var courseStaticDatas: ArrayList<Course>? = null,
    @SerializedName("userCourseDatas") var userCourseDatas: ArrayList<UserCourseData>? = null,
    @SerializedName("courseUserDatas") var courseUserDatas: ArrayList<UserCourse>? = null
) {
    /**
     * A course of the user's list (HomePresenter.loadCourse): the course fields, with needBuy and
     * infoUrl set from the active and static data before the list is cached as Course.
     */
    class UserCourse(
        @SerializedName("courseId") val courseId: Int = 0,
        @SerializedName("bgImage") val bgImage: String? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("costType") val costType: Int = 0,
        @SerializedName("courseType") val courseType: Int = 0,
        @SerializedName("needBuy") var needBuy: Boolean = false,
        @SerializedName("price") val price: Int = 0,
        @SerializedName("infoUrl") var infoUrl: String? = null,
        @SerializedName("source") val source: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("introduction") val introduction: String? = null,
        @SerializedName("open") val open: Boolean = false,
        @SerializedName("count") val count: Int = 0,
        @SerializedName("practiceCount") var practiceCount: Int = 0,
        @SerializedName("horizontImage") val horizontImage: String? = null
    ) {
        /** The cached form (Course keeps needBuy as 1/0). */
        fun toCourse() = Course(
            courseId, bgImage, image, costType, courseType, if (needBuy) 1 else 0, price, infoUrl,
            source, subtitle, title, introduction, open, count, practiceCount, horizontImage
        )
    }
}
