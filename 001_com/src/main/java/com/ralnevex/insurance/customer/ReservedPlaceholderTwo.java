package com.ralnevex.insurance.customer;

/**
 * Empty final class with no members or behavior.
 */
public final class ReservedPlaceholderTwo {}
