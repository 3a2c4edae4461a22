package com.common

/**
 * Posted when a customer has been handled on one card list, so the other lists of the same card remove it too.
 */
class CustomerRemovedEvent(val cardId: Long, val customerId: Long?, val phone: String?)
