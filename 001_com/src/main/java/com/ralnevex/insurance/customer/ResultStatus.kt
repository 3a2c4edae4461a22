/*
 * Carries the status code deserialized from the JSON field status.
 */
package com.ralnevex.insurance.customer

data class ResultStatus(@field:SerializedName("status") val status: Int = 0)
