/*
 * Holds a customer id together with the tag entity being removed.
 */
package com.ralnevex.insurance.customer

data class CustomerTagDelEvent(val customerId: Long, val item: CustomerTagEntity)
