/*
 * Extends BaseFunction<R> with eight more type parameters and no members of its own.
 */
package com.ralnevex.insurance.customer

interface NineParamFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> : BaseFunction<R>
