/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralnevex.insurance.customer;

public final class EmptyHolder22 {
}
