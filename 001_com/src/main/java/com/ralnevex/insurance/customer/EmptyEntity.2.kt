package com.ralnevex.insurance.customer

/**
 * There is no equals override, so two instances are equal only when they are the same object.
 */
class EmptyEntity
