package com.ralnevex.insurance.customer;

/**
 * Declares no fields or methods, so instances hold no state.
 */
public final class Sentinel {}
