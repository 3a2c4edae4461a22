/*
 * Declares a single predicate that decides whether a BarcodeItem is accepted.
 */
package com.ralnevex.insurance.customer;

public interface BarcodeFilter {
    boolean accept(BarcodeItem item);
}
