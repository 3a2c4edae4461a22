/*
 * An empty final class with no members, so it holds no constants, state or behavior.
 */
package com.ralnevex.insurance.customer;

public final class PushConstants {
}
