/*
 * Gson-mapped result carrying one nullable status code, with toString written out by hand.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CheckContactPhoneResultEntity(
        @SerializedName("status")
        val status: Int?){

    override fun toString(): String {
        return "CheckContactPhoneResultEntity(status=$status)"
    }
}
