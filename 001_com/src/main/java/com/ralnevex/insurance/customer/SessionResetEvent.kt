package com.ralnevex.insurance.customer

/**
 * Posted (sticky) when the session is reset; SigninEventHelper clears the login state and starts
 * login on the screen it holds.
 */
class SessionResetEvent
