/*
 * Pairs a customer with one phone number; isSpare defaults to false.
 */
package com.ralnevex.insurance.customer

data class CustomerDialEntity(val customer:Customer, val phone:String, val isSpare:Boolean=false)
