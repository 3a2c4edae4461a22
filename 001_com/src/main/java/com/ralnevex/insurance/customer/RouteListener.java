/*
 * An interface with no methods, so implementing it requires nothing.
 */
package com.ralnevex.insurance.customer;

public interface RouteListener {
}
