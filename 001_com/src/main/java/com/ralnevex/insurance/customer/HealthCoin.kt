/*
 * Holds one health-coin entry read by Gson, with its amount, description, property and creation
 * time as a string.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HealthCoin(

		@SerializedName("amount") val amount: Int,
		@SerializedName("createTime") val createTime: String,
		@SerializedName("description") val description: String,
		@SerializedName("id") private val id: Int,
		@SerializedName("property") val property: String,
		@SerializedName("powerAnim") val powerAnim: Boolean = false)
