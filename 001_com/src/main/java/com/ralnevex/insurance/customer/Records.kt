/*
 * Gson wrapper for a nullable "records" list whose entries may also be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class Records(@SerializedName("records") val records: List<ScalesRecords?>?)
