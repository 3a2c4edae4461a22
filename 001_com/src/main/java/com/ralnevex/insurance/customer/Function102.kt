/*
 * Function type with ten contravariant parameters and a covariant result R, extending BaseFunction
 * with no added members.
 */
package com.ralnevex.insurance.customer

interface Function102<in P1, in P2, in P3, in P4, in P5, in P6, in P7,
        in P8, in P9, in P10, out R> : BaseFunction<R> {
}
