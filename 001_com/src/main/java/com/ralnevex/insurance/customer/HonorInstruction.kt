/*
 * Holds one nullable text that Gson reads from the instruction key.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HonorInstruction(
    //说明
    @SerializedName("instruction")
    var instruction:String? = null
)
