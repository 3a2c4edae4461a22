/*
 * Gson model for a details section: a title plus its content lines.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HabitusDetailsContentEntity(
    @SerializedName("title")
    var title: String,

    @SerializedName("content")
    var content: List<String>
)
