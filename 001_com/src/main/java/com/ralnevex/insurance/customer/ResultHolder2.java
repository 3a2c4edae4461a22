/*
 * Final class with no members, so its instances carry no state.
 */
package com.ralnevex.insurance.customer;

public final class ResultHolder2 {}
