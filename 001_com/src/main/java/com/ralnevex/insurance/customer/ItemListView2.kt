/*
 * Progress view that shows picture items, an empty state, a count and item detail.
 */
package com.ralnevex.insurance.customer

interface ItemListView2 : ProgressView {
    fun showListItems(items: ArrayList<PicInfoEntity>)
    fun showEmptyView()
    fun showTotalCount(count: Long)
    fun showItemDetail(detail: UploadImageResultEntity, isEditing: Boolean)
}
