package com.ralnevex.insurance.customer;

/**
 * Declares no fields or methods, so every instance carries no state.
 * Final and empty, with no fields or methods.
 * Has no members, and being final it cannot be subclassed.
 */
public final class Marker {}
