/*
 * Holds a single integer type code for a customer document change, plus an empty companion object.
 */
package com.ralnevex.insurance.customer

data class CustomerDocumentChange(
    val type:Int
) {
    companion object
}
