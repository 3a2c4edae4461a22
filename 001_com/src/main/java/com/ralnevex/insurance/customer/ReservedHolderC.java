/*
 * Declares an empty final class with no members of its own.
 */
package com.ralnevex.insurance.customer;

public final class ReservedHolderC {
}
