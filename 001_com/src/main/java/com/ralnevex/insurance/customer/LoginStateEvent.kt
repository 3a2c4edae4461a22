package com.ralnevex.insurance.customer

/** Posted when the login state changes; open screens that finish on it close. */
class LoginStateEvent
