/*
 * Holds one Long item id as a named field.
 */
package com.ralnevex.insurance.customer

class ItemId(val itemId: Long)
