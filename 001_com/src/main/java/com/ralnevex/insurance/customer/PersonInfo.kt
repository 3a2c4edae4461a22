/*
 * Gson-mapped head and sex values. Only head can be read from outside.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class PersonInfo(
        @SerializedName("head")
        val head: String? = null,
        @SerializedName("sex")
        private val sex: String? = null
)
