/*
 * Empty final class with no fields or methods; only declares the type.
 */
package com.ralnevex.insurance.customer;

public final class ExtrasHolder {
}
