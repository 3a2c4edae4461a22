package com.ralnevex.insurance.customer;

/**
 * An empty final class with no members, so it holds no state or behavior.
 */
public final class ContactHelper {
}
