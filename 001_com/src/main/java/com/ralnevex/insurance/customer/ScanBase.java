/*
 * Empty public class with no fields, methods or state of its own.
 */
package com.ralnevex.insurance.customer;

public class ScanBase {
}
