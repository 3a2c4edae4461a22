/*
 * A BaseFunction whose apply takes three arguments and returns R.
 */
package com.ralnevex.insurance.customer

interface ThreeArgFunction<P1, P2, P3, R> : BaseFunction<R> {
    fun apply(p1: P1, p2: P2, p3: P3): R
}
