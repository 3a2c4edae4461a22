package com.ralnevex.insurance.customer

/**
 * 排序名片携带的索引值
 * */
interface IndexedCardItem {
    var index: Int
    var cardData: IndexedPriorityQueue<*>
}
