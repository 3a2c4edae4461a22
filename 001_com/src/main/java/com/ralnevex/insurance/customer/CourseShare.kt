package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
data class CourseShare(
    @ua27aua132ua66aua0b2("courseId")
    private var courseId: Int = 0,

    @ua27aua132ua66aua0b2("count")
    var count: Int = 0,

    @ua27aua132ua66aua0b2("totalCount")
    var totalCount: Int = 0,

    @ua27aua132ua66aua0b2("medalCount")
    private var medalCount: Int = 0
)
