package com.ralnevex.insurance.customer

/**
 * This class has no fields, so all instances are interchangeable.
 */
class EmptyHolder
