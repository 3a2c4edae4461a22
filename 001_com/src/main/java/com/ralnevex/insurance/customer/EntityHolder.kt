/*
 * Wraps a single CommonCustomerEntity in a read-only property, adding nothing else.
 */
package com.ralnevex.insurance.customer

class EntityHolder(val entity: CommonCustomerEntity)
