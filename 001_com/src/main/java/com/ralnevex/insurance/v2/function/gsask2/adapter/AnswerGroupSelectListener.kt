package com.ralnevex.insurance.v2.function.gsask2.adapter

import com.ralnevex.insurance.customer.ArticleItem

/**
 * 将选中的条目转交给分组 holder 的回调
 */
class AnswerGroupSelectListener(private val holder: GsAskAdapter.AnswerGroupHolder) : (ArticleItem) -> Unit {

    /**
     * holder.container is read at each call, not captured when built.
     */
    override fun invoke(data: ArticleItem) {
        holder.container.onArticleClick(data)
    }
}
