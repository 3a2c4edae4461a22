package com.common

/**
 * A saved customer as the contact comparison needs it: name, id and phone number.
 */
data class CustomerRecord(val name: String?, val customerId: Long, val phone: String?)
