/*
 * Declares a final class with no fields or methods of its own.
 */
package com.ralnevex.insurance.customer;

public final class ErrorEvent {
}
