/*
 * Removal callback that forwards the item to the share-click handler of the group holder's
 * container.
 */
package com.ralnevex.insurance.v2.function.gsask2.adapter

import com.ralnevex.insurance.customer.ActivityItem

/**
 * 将要移除的条目转交给分组 holder 的回调
 */
class AnswerGroupRemoveListener(private val holder: GsAskAdapter.AnswerGroupHolder) : (ActivityItem) -> Unit {

    override fun invoke(data: ActivityItem) {
        holder.container.onShareClick(data)
    }
}
