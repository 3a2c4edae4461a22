package com.ralnevex.insurance.customer;

/**
 * Provides {@code static} utility methods for rounding checks.
 */
public final class RoundingUtil {
    /**
     * Returns normally when condition holds; otherwise throws ArithmeticException.
     */
    public static void checkExact(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }
}
