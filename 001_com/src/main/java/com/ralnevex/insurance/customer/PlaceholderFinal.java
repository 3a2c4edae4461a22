/*
 * Declares a final class with no fields or methods.
 */
package com.ralnevex.insurance.customer;

public final class PlaceholderFinal {
}
