/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.ralnevex.insurance.customer;

public final class MarkerOne {
}
