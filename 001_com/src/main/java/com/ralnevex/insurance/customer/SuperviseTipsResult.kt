/*
 * Holds one boolean that Gson maps from the JSON field superviseTips.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class SuperviseTipsResult(
        @field:SerializedName("superviseTips")
        val superviseTips: Boolean = false
)
