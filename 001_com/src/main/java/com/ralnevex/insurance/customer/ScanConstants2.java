/*
 * Empty final class that cannot be subclassed and declares no members.
 */
package com.ralnevex.insurance.customer;

public final class ScanConstants2 {
}
