/*
 * Declares an empty final class; it defines no fields or methods.
 */
package com.ralnevex.insurance.customer;

public final class PlaceholderF {
}
