/*
 * Top-level function that returns null typed as EmptyBaseType.
 */
package com.ralnevex.insurance.customer

fun empty(): EmptyBaseType? {
    return null
}
