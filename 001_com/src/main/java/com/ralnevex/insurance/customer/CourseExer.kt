/*
 * Gson-mapped course exercise: header, ready and completion texts, an image name and the list of
 * course entries. Every property defaults to null, so a no-argument construction works.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CourseExer (
        @SerializedName("headHint")
        var headHint: String? = null, // 头部提示
        @SerializedName("courseImageName")
        var courseImageName: String? = null, // 课程图片
        @SerializedName("readyHint")
        var readyHint: String? = null,
        @SerializedName("completeHint")
        var completeHint: String? = null,
        @SerializedName("completeDes")
        var completeDes: String? = null,
        @SerializedName("course")
        var course: ArrayList<CourseExerItem>? = null // 课程
)
