/*
 * Progress view that also receives the record count and card items.
 */
package com.ralnevex.insurance.customer

/**
 * 记录列表UIView
 */
interface RecordView : ProgressView {

    fun setItemCount(itemCount: Int)

    fun showItems(data: List<CardItem2>)
}
