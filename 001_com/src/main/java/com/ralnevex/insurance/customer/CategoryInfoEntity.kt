/*
 * Holds nullable numeric fields that Gson fills from the JSON keys named in each SerializedName
 * annotation.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a missing JSON key or a no-argument construction leaves it
 * null.
 */
data class CategoryInfoEntity(

    @SerializedName("sourceList") var sourceList: MutableList<Int>? = null,
    @SerializedName("age") var age: Int? = null,
    @SerializedName("salary") var salary: Long? = null,
    @SerializedName("marry") var marry: Int? = null,
    @SerializedName("knowYear") var knowYear: Int? = null,
    @SerializedName("knowLevel") var knowLevel: Int? = null,
    @SerializedName("meetingLevel") var meetingLevel: Int? = null,
    @SerializedName("career") var career: Int? = null,
    @SerializedName("instructionLevel") var instructionLevel: Int? = null

)
