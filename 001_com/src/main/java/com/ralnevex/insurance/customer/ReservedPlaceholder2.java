package com.ralnevex.insurance.customer;

/**
 * Empty final class with no members, so it holds no state.
 */
public final class ReservedPlaceholder2 {}
