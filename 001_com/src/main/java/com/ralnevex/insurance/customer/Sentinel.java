package com.ralnevex.insurance.customer;

/**
 * Declares no fields or methods, so instances hold no state.
 * Declares no fields or methods; only the type itself can matter.
 */
public final class Sentinel {}
