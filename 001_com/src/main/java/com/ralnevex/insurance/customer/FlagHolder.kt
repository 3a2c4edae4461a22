/*
 * Wraps a single mutable Int flag that holders can read and change in place.
 */
package com.ralnevex.insurance.customer

class FlagHolder(
    var flag: Int)
