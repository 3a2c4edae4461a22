/*
 * Gson maps the JSON keys name and discription onto these two nullable text fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CategoryProperties(
        @SerializedName("name")
        val name: String?,
        @SerializedName("discription")
        val discription: String?
) {
    companion object
}
