/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.ralnevex.insurance.customer;

public final class RoundCornerDefaults {
}
