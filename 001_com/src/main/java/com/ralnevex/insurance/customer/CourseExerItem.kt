package com.ralnevex.insurance.customer

/**
 * Every field is nullable and defaults to null, so an instance can be built with no arguments.
 */
data class CourseExerItem(
    @JsonField("coursetitle")
    val coursetitle: String? = null,
    @JsonField("courseorder")
    val courseorder: String? = null,
    @JsonField("content")
    val content: ArrayList<CourseContent>? = null,
)
