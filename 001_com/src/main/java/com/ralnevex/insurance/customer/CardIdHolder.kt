/*
 * Wraps a single optional card id as a read-only property.
 */
package com.ralnevex.insurance.customer

class CardIdHolder(val cardId: Long?) {
}
