/*
 * Extends BaseFunction with a read-only arity count that implementers must supply.
 */
package com.ralnevex.insurance.customer

interface ArityFunction<out R> : BaseFunction<R> {
    val arity: Int
}
