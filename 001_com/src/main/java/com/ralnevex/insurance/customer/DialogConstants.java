/*
 * Declares an empty final class with no members.
 */
package com.ralnevex.insurance.customer;

public final class DialogConstants {
}
