/*
 * Gson-mapped phone number. phoneNum defaults to 0 when it is built without an argument.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class PhoneData(
        @SerializedName("phoneNum")
        val phoneNum: Int? = 0
)
