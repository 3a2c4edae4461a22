package com.shared

/**
 * A practice card cached on the device until it is read (table PRACTICE_CARD): the card's id
 * (searchId), the card as JSON (content), the day it was stored (timestamp, "yyyy-MM-dd") and its
 * place in the feed (sortId).
 */
class PracticeCard @JvmOverloads constructor(
    var id: Long? = null,
    var searchId: Long? = null,
    var content: String? = null,
    var timestamp: String? = null,
    var sortId: Long? = null
)
