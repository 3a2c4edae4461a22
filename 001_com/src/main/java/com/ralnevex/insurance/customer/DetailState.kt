package com.ralnevex.insurance.customer

/**
 * The loaded customer with the server time of the answer, and the follow-up being edited on the
 * screen (its manage type and text).
 */
class DetailState(val customer: CustomerEntity3?, private val timestamp: String?) {

    /** The follow-up being edited: action is its manage type, content its text. */
    class Meet(var action: Int? = 0, var content: String? = null)

    val meet: Meet? = Meet()

    /** The server time of the answer in millis, as text. */
    fun getDateMillis(): String? = timestamp
}
