/*
 * Verifies that the first size entries of an array are non-null, throwing NullPointerException
 * that names the first null index.
 */
package com.ralnevex.insurance.customer;

public final class ArrayUtils2 {
    public static Object[] checkNotNull(Object[] array, int size) {
        for (int i = 0; i < size; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }
}
