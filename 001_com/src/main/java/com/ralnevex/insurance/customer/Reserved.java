package com.ralnevex.insurance.customer;

/**
 * Final and empty, with no fields or methods.
 * Final with no members, so it cannot be subclassed and holds no state.
 */
public final class Reserved {}
