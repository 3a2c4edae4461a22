package com.ralnevex.insurance.customer;

/**
 * Declares a final class with no fields, methods or nested types.
 */
public final class PickerUtils {
}
