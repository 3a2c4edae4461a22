package com.ralnevex.insurance.customer;

/**
 * Final and empty, with no fields or methods.
 */
public final class Placeholder {}
