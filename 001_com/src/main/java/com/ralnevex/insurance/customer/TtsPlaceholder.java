/*
 * Empty final class with no fields, methods or behaviour of its own.
 */
package com.ralnevex.insurance.customer;

public final class TtsPlaceholder {}
