package com.ralnevex.insurance.customer;

/**
 * It has no members, and being final it cannot be extended.
 */
public final class Placeholder {
}
