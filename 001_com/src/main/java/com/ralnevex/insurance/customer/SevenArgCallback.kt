/*
 * Declares seven contravariant parameter types and a covariant result R.
 */
package com.ralnevex.insurance.customer

interface SevenArgCallback<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : BaseFunction<R>
