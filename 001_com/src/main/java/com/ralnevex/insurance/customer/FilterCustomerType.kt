/*
 * A named filter option covering several integer types, with a mutable selection flag.
 */
package com.ralnevex.insurance.customer

data class FilterCustomerType(val typeName: String,
                              val types: List<Int>,
                              var isSelected: Boolean = false)
