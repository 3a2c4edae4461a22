/*
 * Declares an empty final class with no fields, methods or explicit constructor.
 */
package com.ralnevex.insurance.customer;

public final class ScanPlaceholderB {

}
