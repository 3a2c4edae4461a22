/*
 * Declares an empty interface with no methods or constants.
 */
package com.ralnevex.insurance.customer;

public interface Marker7 {
}
