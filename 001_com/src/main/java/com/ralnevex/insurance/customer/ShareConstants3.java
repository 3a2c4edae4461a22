/*
 * Empty final class with no members; it declares nothing to use.
 */
package com.ralnevex.insurance.customer;

public final class ShareConstants3 {
}
