/*
 * Wraps a single list position as a read-only Int value.
 */
package com.ralnevex.insurance.customer

class ItemPosition (val position: Int) {
}
