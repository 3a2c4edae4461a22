/*
 * A BaseFunction that takes five typed arguments and returns a result of type R.
 */
package com.ralnevex.insurance.customer

interface Invoker5<P1, P2, P3, P4, P5, R> : BaseFunction<R> {
    fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
