package com.ralnevex.insurance.customer

/**
 * Has no members, so an instance carries no data at all.
 */
class EmptyEntity
