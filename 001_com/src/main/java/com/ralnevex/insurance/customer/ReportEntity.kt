/*
 * Gson model of a report. Each property maps to the JSON key named in its field SerializedName
 * annotation, so renaming a Kotlin property does not change the key it reads. Counts are Int and
 * the share and customer values are Double.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * reportData is the only parameter with no default, so constructing this in code must pass it. The
 * data class equals, hashCode and copy cover all 15 properties, and because they are var, changing
 * one also changes the hash.
 */
data class ReportEntity(

		@field:SerializedName("dateDesc")
		var dateDesc: String? = null,

		@field:SerializedName("head")
		var head: String? = null,

		@field:SerializedName("image")
		var image: String? = null,

		@field:SerializedName("levelTip")
		var levelTip: String? = null,

		@field:SerializedName("name")
		var name: String? = null,

		@field:SerializedName("sex")
		var sex: String? = null,

		@field:SerializedName("rank")
		var rank: String? = null,

		@field:SerializedName("shareCount")
		var shareCount: Int? = null,

		@field:SerializedName("innerCustomerCount")
		var innerCustomerCount: Int? = null,

		@field:SerializedName("outerCustomerCount")
		var outerCustomerCount: Int? = null,

		@field:SerializedName("statisticWeek")
		var statisticWeek: String? = null,

		@field:SerializedName("share")
		var share: Double? = null,

		@field:SerializedName("innerCustomer")
		var innerCustomer: Double? = null,

		@field:SerializedName("outerCustomer")
		var outerCustomer: Double? = null,

		@field:SerializedName("reportData")
		var reportData: List<ReportData>
)
