package com.common

/**
 * Asks the card list with cardId to remove the customer once it is shown again.
 */
class ItemRemovedEvent(val cardId: Long, val customerId: Long?, val phone: String?)
