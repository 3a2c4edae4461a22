/*
 * An empty final class, declaring no fields, constructors or methods.
 */
package com.ralnevex.insurance.customer;

public final class ReservedHolderB2 {
}
