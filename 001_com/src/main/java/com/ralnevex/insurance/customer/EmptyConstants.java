/*
 * A final class with no members, so it carries no state or behaviour.
 */
package com.ralnevex.insurance.customer;

public final class EmptyConstants {
}
