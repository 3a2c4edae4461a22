/*
 * Gson model wrapping an optional referral-info object under customerMakeMoneyInfo, null when
 * absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CustomerMakeMoney(

	@field:SerializedName("customerMakeMoneyInfo")
	val customerMakeMoneyInfo: CustomerReferralInfoEntity? = null
)
