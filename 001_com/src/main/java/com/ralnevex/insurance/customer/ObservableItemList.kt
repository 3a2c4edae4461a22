package com.ralnevex.insurance.customer

/**
 * Fixes the BaseView element type to ItemType.
 */
interface ObservableItemList : BaseView<ItemType>
