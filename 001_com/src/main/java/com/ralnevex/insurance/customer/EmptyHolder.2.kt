package com.ralnevex.insurance.customer

/**
 * Declares no members, so an instance carries no state.
 */
class EmptyHolder
