/*
 * Gson-mapped result holding the JSON "status" code, which defaults to 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class BehaviorResultEntity(@SerializedName("status") val status: Int = 0) {
    companion object
}
