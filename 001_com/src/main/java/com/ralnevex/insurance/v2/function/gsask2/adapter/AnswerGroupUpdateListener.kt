package com.ralnevex.insurance.v2.function.gsask2.adapter

import com.ralnevex.insurance.customer.ShareCardEntity

/**
 * 将更新的条目转交给分组 holder 的回调
 */
class AnswerGroupUpdateListener(private val holder: GsAskAdapter.AnswerGroupHolder) : (ShareCardEntity) -> Unit {

    /**
     * Reads holder.container when invoked, not when this listener is created.
     */
    override fun invoke(data: ShareCardEntity) {
        holder.container.onMessageClick(data)
    }
}
