package com.ralnevex.insurance.customer

/**
 * This class has no fields, so all instances are interchangeable.
 * Declares no members, so an instance carries no state.
 * Has no state, so all instances behave the same.
 */
class EmptyHolder
