package com.ralnevex.insurance.customer

/**
 * Has no state, so all instances behave the same.
 */
class EmptyHolder
