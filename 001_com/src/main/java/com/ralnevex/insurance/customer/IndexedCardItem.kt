/*
 * Contract for card items that carry a changeable sort index and card data.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.ralnevex.insurance.customer

import kotlinx.coroutines.internal.ThreadSafeHeap

/**
 * 排序名片携带的索引值
 * */
interface IndexedCardItem {
    var index: Int
    var cardData: ThreadSafeHeap<*>
}
