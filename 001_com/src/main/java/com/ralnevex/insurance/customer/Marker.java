package com.ralnevex.insurance.customer;

/**
 * Declares no fields or methods, so every instance carries no state.
 */
public final class Marker {}
