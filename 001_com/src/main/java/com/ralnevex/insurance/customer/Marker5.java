/*
 * An empty marker interface with no methods to implement.
 */
package com.ralnevex.insurance.customer;

public interface Marker5 {}
