/*
 * Final class with no fields, constructors or methods.
 */
package com.ralnevex.insurance.customer;

public final class StepPrefsHelper {
}
