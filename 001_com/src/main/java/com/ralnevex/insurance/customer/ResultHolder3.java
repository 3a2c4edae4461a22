/*
 * Declares an empty generic interface with type parameter R and no methods.
 */
package com.ralnevex.insurance.customer;

public interface ResultHolder3<R> {}
