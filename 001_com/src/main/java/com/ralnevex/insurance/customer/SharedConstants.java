package com.ralnevex.insurance.customer;

/**
 * Has no members; it only declares a named type.
 */
public final class SharedConstants {
}
