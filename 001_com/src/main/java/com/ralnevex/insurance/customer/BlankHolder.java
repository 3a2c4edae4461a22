/*
 * Final class with no members, so it holds no state or behaviour.
 */
package com.ralnevex.insurance.customer;

public final class BlankHolder {
}
