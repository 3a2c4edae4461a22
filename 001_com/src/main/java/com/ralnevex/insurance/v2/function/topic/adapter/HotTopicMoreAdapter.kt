/*
 * Binds each AnswerInfo to one TopicView, passing the adapter's timestamp and optional activity
 * into bindTopic. A successful like marks the answer liked, adds one to its count and redraws that
 * item.
 */
package com.ralnevex.insurance.v2.function.topic.adapter

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AnswerInfo
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.v2.function.topic.widget.TopicView

class HotTopicMoreAdapter  : BaseListAdapter2<AnswerInfo, BaseViewHolder2>(R.layout.br_m_insurance_item_hot_topic_more){

    @JvmField
    var activity: BaseActivity<*>? = null
    /**
     * Fixed when the adapter is created and reused for every bind.
     */
    var timestamp = System.currentTimeMillis()

    override fun convert(viewHolder: BaseViewHolder2?, answerInfo: AnswerInfo?) {
        answerInfo ?: return
        val topic = viewHolder?.getView<TopicView>(R.id.topic)
        topic?.setSupportSuccessListener {
            answerInfo.like = true
            answerInfo.likeCount += 1
            notifyItemChanged(getItemPosition(answerInfo))
        }
        topic?.bindTopic(answerInfo, timestamp, activity)
    }

    /**
     * Size is captured before clearing so the removal notice spans every old item.
     */
    fun clearItems(){
        val size = data.size
        this.data.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun setActivity(activity: BaseActivity<*>) {
        this.activity = activity
    }
}
