/*
 * Single-method callback taking a boolean flag and an int code, usable as a lambda.
 */
package com.ralnevex.insurance.customer

fun interface ResultCallback8{
    fun onResult(flag : Boolean, code : Int)
}
