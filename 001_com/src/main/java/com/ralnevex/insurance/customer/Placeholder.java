package com.ralnevex.insurance.customer;

/**
 * Final and empty, with no fields or methods.
 * Final with no members, so it cannot be subclassed and holds no state.
 * It has no members, and being final it cannot be extended.
 */
public final class Placeholder {}
