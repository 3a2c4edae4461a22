/*
 * Holds a course's share progress for Gson, mapping the JSON keys courseId, count, totalCount and
 * medalCount, each defaulting to 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CourseShare(
    @SerializedName("courseId")
    private var courseId: Int = 0,

    @SerializedName("count")
    var count: Int = 0,

    @SerializedName("totalCount")
    var totalCount: Int = 0,

    @SerializedName("medalCount")
    private var medalCount: Int = 0
)
