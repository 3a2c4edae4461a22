package com.ralnevex.insurance.customer;

/**
 * Has no members; it serves only as a type marker.
 */
public final class LegacyMarker {
}
