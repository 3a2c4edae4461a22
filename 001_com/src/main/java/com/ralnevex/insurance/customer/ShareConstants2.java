/*
 * Final class that declares no fields, methods or constructors of its own.
 */
package com.ralnevex.insurance.customer;

public final class ShareConstants2 {
}
