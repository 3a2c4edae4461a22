/*
 * Wraps one read-only integer position in its own class type.
 */
package com.ralnevex.insurance.customer

class SignTheBillPosition(val position: Int)
