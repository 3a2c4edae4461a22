package com.ralnevex.insurance.customer

/**
 * Posted (sticky) when the server ends the session; PassiveLoginNotify shows the message and
 * starts login when showDialog is set.
 */
class PassiveLoginEvent {
    var showDialog: Boolean = false
    var message: String? = null
}
