/*
 * Single-method mapping from a value of one type to another.
 */
package com.ralnevex.insurance.customer;

public interface ValueMapper2<T, U> {

    U apply(T value);

}
