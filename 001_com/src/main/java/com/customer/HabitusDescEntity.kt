/*
 * Gson-mapped pair of a name and a code, both mutable and non-null.
 */
package com.customer

import com.google.gson.annotations.SerializedName

data class HabitusDescEntity (
        @SerializedName("name")
        var name: String,
        @SerializedName("code")
        var code: String
)
