package com.ralnevex.insurance.customer

/**
 * One remark phone number of a customer record. type 0 is a stored number, type 1 the blank entry
 * that adds a new one.
 */
data class PhoneInfo(var phone: String? = null, var type: Int? = null)
