/*
 * An empty final class with no fields, methods or behavior.
 */
package com.ralnevex.insurance.customer;

public final class RouteHelperA {
}
