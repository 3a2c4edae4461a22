package com.ralnevex.insurance.customer

/**
 * Has no members, so an instance carries no data at all.
 * There is no equals override, so two instances are equal only when they are the same object.
 */
class EmptyEntity
