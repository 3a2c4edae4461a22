/*
 * Gson-mapped course id and practice time in milliseconds; both default to zero.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CourseUpdate(
        @SerializedName("courseId")
        var courseId: Int = 0,
        @SerializedName("practiceTimeMillis")
        var practiceTimeMillis: Long = 0)
