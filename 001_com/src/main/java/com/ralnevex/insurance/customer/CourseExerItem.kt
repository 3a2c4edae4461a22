/*
 * Holds a course's coursetitle, courseorder and a list of CourseContent entries, all nullable.
 */
package com.ralnevex.insurance.customer

data class CourseExerItem(
    @SerializedName("coursetitle")
    val coursetitle: String? = null,
    @SerializedName("courseorder")
    val courseorder: String? = null,
    @SerializedName("content")
    val content: ArrayList<CourseContent>? = null,
)
