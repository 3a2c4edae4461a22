/*
 * Declares a final class that has no fields, constructors or methods.
 */
package com.ralnevex.insurance.customer;

public final class EmptyHolderFive {
}
