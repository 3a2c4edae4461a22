package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.BannerInfo2 as ContentItem

/**
 * 列表数据变化监听器。
 */
interface ItemsChangedListener : ProgressView {
    /**
     * 数据变化通知
     * 列表数据发生变化时调用。
     *
     * @param changedItem 変更されたアイテム
     * @param currentList 当前的列表
     */
    fun onItemsChanged(changedItem: ContentItem?, currentList: List<out ContentItem>)
}
