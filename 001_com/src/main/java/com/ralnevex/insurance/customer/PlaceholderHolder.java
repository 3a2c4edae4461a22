package com.ralnevex.insurance.customer;

/**
 * An empty final class; it declares no fields or methods.
 * This class has no members; only the implicit no-arg constructor exists.
 */
public final class PlaceholderHolder {
}
