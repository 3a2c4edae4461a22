package com.ralnevex.insurance.customer;

/**
 * Declares no members; final, so it cannot be subclassed.
 */
public final class CacheConstants {
}
