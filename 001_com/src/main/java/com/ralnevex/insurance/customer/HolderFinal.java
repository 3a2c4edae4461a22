/*
 * Declares an empty final class that has no members and cannot be subclassed.
 */
package com.ralnevex.insurance.customer;

public final class HolderFinal {
}
