package com.ralnevex.insurance.customer;

public final class NumberUtils2 extends NumericBase {

	
	/**
	 * Raises the value to at least min; the upper bound is always 1073741823, max is not used.
	 */
	public static int clamp(int value, int min, int max) {
		// If min exceeds 1073741823, the result is 1073741823, not min.
		return Math.min(Math.max(value, min), 1073741823);
	}
}
