/*
 * Declares an empty final class with no members, usable only as a type.
 */
package com.ralnevex.insurance.customer;

public final class Marker10 {
}
