package com.ralnevex.insurance.customer;

/**
 * Instances of this type must not be compared or hashed.
 */
public final class NoEqualityValue {

	@Override
	final public boolean equals(Object other) {
		// throw null raises a NullPointerException, so any comparison fails, including use as a
		// map or set key.
		throw null;
	}

	@Override
	final public int hashCode() {
		throw null;
	}
}
