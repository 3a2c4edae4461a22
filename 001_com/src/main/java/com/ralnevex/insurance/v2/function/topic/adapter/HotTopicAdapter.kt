/*
 * Binds each TalkInfo row: its title, up to three of its answers in three TopicView slots, a
 * more-row shown only when haveNextPage is set, and two click targets that hand the row to the
 * callbacks given to the constructor. The timestamp and the optional activity go unchanged into
 * every bindTopic call, so activity must be set before rows bind for the views to receive it. A
 * successful like changes the answer in place and then rebinds the whole row through convert.
 */
package com.ralnevex.insurance.v2.function.topic.adapter

import android.view.View
import android.widget.LinearLayout
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.TalkInfo
import com.ralnevex.insurance.v2.function.topic.widget.TopicView

class HotTopicAdapter(
    private val answerClickListener: (TalkInfo) -> Unit,
    private val moreClickListener: (TalkInfo) -> Unit
) : BaseListAdapter2<TalkInfo, BaseViewHolder2>(R.layout.br_m_insurance_item_hot_topic) {

    /**
     * Taken once when the adapter is created, so every answer in every row is bound with this same
     * value.
     */
    var timestamp = System.currentTimeMillis()

    @JvmField
    var activity: BaseActivity<*>? = null

    fun setActivity(activity: BaseActivity<*>) {
        this.activity = activity
    }

    override fun convert(viewHolder: BaseViewHolder2?, talkInfo: TalkInfo?) {
        // A null item leaves the holder showing whatever it showed before.
        talkInfo ?: return
        viewHolder?.setText(R.id.tv_title, talkInfo.title)
        val llMore = viewHolder?.getView<LinearLayout>(R.id.ll_more)
        llMore?.visibility = if (talkInfo.haveNextPage) View.VISIBLE else View.GONE

        val topic1 = viewHolder?.getView<TopicView>(R.id.topic1)
        val topic2 = viewHolder?.getView<TopicView>(R.id.topic2)
        val topic3 = viewHolder?.getView<TopicView>(R.id.topic3)
        // A null list counts as zero answers. With more than three answers the else branch fills
        // only the first three slots, e.g. size 5 fills topic1 to topic3 and drops answers four
        // and five.
        when (talkInfo.answerList?.size ?: 0) {
            0 -> {
                topic1?.visibility = View.GONE
                topic2?.visibility = View.GONE
                topic3?.visibility = View.GONE
            }
            1 -> {
                topic2?.visibility = View.GONE
                topic3?.visibility = View.GONE
                talkInfo.answerList?.get(0)?.let {
                    topic1?.visibility = View.VISIBLE
                    // On like success the answer is marked liked and its count goes up by one in
                    // memory. The row that holds it is then redrawn, so bindTopic shows the new
                    // state. Each slot below repeats this pattern.
                    topic1?.setSupportSuccessListener {
                        it.like = true
                        it.likeCount += 1
                        notifyItemChanged(getItemPosition(talkInfo))
                    }
                    topic1?.bindTopic(it, timestamp, activity)
                }
            }
            2 -> {
                topic3?.visibility = View.GONE
                talkInfo.answerList?.get(0)?.let {
                    topic1?.visibility = View.VISIBLE
                    topic1?.setSupportSuccessListener {
                        it.like = true
                        it.likeCount += 1
                        notifyItemChanged(getItemPosition(talkInfo))
                    }
                    topic1?.bindTopic(it, timestamp, activity)
                }

                talkInfo.answerList?.get(1)?.let {
                    topic2?.visibility = View.VISIBLE
                    topic2?.setSupportSuccessListener {
                        it.like = true
                        it.likeCount += 1
                        notifyItemChanged(getItemPosition(talkInfo))
                    }
                    topic2?.bindTopic(it, timestamp, activity)
                }
            }
            else -> {
                talkInfo.answerList?.get(0)?.let {
                    topic1?.visibility = View.VISIBLE
                    topic1?.setSupportSuccessListener {
                        it.like = true
                        it.likeCount += 1
                        notifyItemChanged(getItemPosition(talkInfo))
                    }
                    topic1?.bindTopic(it, timestamp, activity)
                }

                talkInfo.answerList?.get(1)?.let {
                    topic2?.visibility = View.VISIBLE
                    topic2?.setSupportSuccessListener {
                        it.like = true
                        it.likeCount += 1
                        notifyItemChanged(getItemPosition(talkInfo))
                    }
                    topic2?.bindTopic(it, timestamp, activity)
                }

                talkInfo.answerList?.get(2)?.let {
                    topic3?.visibility = View.VISIBLE
                    topic3?.setSupportSuccessListener {
                        it.like = true
                        it.likeCount += 1
                        notifyItemChanged(getItemPosition(talkInfo))
                    }
                    topic3?.bindTopic(it, timestamp, activity)
                }
            }
        }

        // Both listeners are set again on every bind with the current talkInfo, so a reused holder
        // forwards the row it now shows.
        viewHolder?.setOnClickListener(R.id.tv_go_answer) {
            answerClickListener(talkInfo)
        }
        viewHolder?.setOnClickListener(R.id.ll_more) {
            moreClickListener(talkInfo)
        }
    }

    fun clearItems(){
        // Size is read before clearing so the removal notice covers the old count, e.g. 5 items
        // gives notifyItemRangeRemoved(0, 5); read afterwards it would be 0.
        val size = data.size
        this.data.clear()
        notifyItemRangeRemoved(0, size)
    }
}
