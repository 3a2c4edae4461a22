/*
 * Gson-mapped holder of a single count read from the "cancelNum" field.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CancelCount(
    @SerializedName("cancelNum")
    val cancelNum: Int = 0
)
