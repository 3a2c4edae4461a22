package com.ralnevex.insurance.customer;

public final class NumberUtils2 extends NumericBase {

	
	/**
	 * Raises the value to at least min and lowers it to at most max.
	 */
	public static int clamp(int value, int min, int max) {
		// If min exceeds max, the result is max, not min.
		return Math.min(Math.max(value, min), max);
	}
}
