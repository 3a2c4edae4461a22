/*
 * Callback for a chosen dislike option: it sends feedback for the entity, clears the entity's
 * feedback flag in the helper, then refreshes that item.
 */
package com.ralnevex.insurance.v2.function.gsask2.adapter

import com.ralnevex.insurance.customer.BaseListItem
import com.ralnevex.insurance.customer.GsAskDislikeOptionInfoEntity
import com.ralnevex.insurance.v2.function.gsask2.helper.GsAskMessageFeedbackHelper

/**
 * 选中反馈选项后调用 sendFeedback，并刷新该条目
 */
class FeedbackOptionSelectListener(
    private val adapter: GsAskAdapter, private val entity: BaseListItem, private val isFeedback: Boolean,
     private val feedbackHelper: GsAskMessageFeedbackHelper?) : (GsAskDislikeOptionInfoEntity?) -> Unit {

    override fun invoke(option: GsAskDislikeOptionInfoEntity?) {
        // A null option sends a null id and null content.
        val optionId = option?.id
        val optionContent = option?.content
        adapter.sendFeedback(entity, isFeedback, false, optionId, optionContent)
        feedbackHelper?.setFeedback(entity, false)
        // Refreshes the entity's row last, after both the send and the helper change.
        adapter.notifyItemUpdated(entity, true)
    }
}
