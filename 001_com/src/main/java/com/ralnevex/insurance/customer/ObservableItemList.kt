package com.ralnevex.insurance.customer

/**
 * Fixes the MutableItemList element type to ItemType.
 */
interface ObservableItemList : MutableItemList<ItemType>
