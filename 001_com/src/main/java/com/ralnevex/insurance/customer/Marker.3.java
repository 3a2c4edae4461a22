package com.ralnevex.insurance.customer;

/**
 * Has no members, and being final it cannot be subclassed.
 */
public final class Marker {

}
