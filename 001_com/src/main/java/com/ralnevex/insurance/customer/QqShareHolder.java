/*
 * An empty final class that declares no fields or methods.
 */
package com.ralnevex.insurance.customer;

public final class QqShareHolder {
}
