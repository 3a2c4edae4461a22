/*
 * Declares a single method that reports an integer item-type code.
 */
package com.ralnevex.insurance.customer;

public interface ItemTyped {
   int getItemType();
}
