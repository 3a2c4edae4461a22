/*
 * Holds a batch number read by Gson from the "batchNumber" key, null when absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class BatchNumEntity(
        @SerializedName("batchNumber")
        val batchNumber: String? = null
)
