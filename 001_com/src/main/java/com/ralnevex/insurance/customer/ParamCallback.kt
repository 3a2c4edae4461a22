/*
 * Single-method callback that maps one parameter to a result, extending BaseFunction.
 */
package com.ralnevex.insurance.customer

fun interface ParamCallback<P1, R> : BaseFunction<R> {
    operator fun invoke(p: P1): R
}
