/*
 * Holds a low and a high bound, defaulting to 16 and 20.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ProteinProgressStandard(
	@SerializedName("low")
	val low: Float = 16F,
	@SerializedName("high")
	val high: Float = 20F,
)
