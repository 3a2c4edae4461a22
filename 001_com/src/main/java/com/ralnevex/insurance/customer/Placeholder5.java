/*
 * Declares an empty final class with no members or behaviour.
 */
package com.ralnevex.insurance.customer;

public final class Placeholder5 {
}
