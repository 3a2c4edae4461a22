/*
 * An empty final class with no members, so it holds no state or behavior.
 */
package com.ralnevex.insurance.customer;

public final class PushUtil {
}
