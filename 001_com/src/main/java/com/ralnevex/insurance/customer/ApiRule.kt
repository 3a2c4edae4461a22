package com.ralnevex.insurance.customer

/**
 * What the app decides for one API method before the request goes out: a blocked request is
 * not sent, and [message] tells why.
 */
class ApiRule(val isBlocked: Boolean, val message: String?)

/** The same rule under the name the main module gives it. */
typealias InterceptResult = ApiRule
