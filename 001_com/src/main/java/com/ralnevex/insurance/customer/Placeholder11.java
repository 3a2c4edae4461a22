/*
 * Declares an empty final class with no members at all.
 */
package com.ralnevex.insurance.customer;

public final class Placeholder11 {
}
