/*
 * Final class with no members, so it cannot be subclassed.
 */
package com.ralnevex.insurance.customer;

public final class ContactsUtil {
}
