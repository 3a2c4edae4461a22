/*
 * Holds one nullable card id, read-only, with no other behavior.
 */
package com.ralnevex.insurance.customer

class CardIdHolder2(val cardId: Long?)
