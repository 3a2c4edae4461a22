/*
 * Binds a list of TalkCommand rows to three layouts, chosen by each row's itemType: a topic title
 * row, an answer row drawn by MyAnswerTopicView, and a "more answers" row. convert checks both the
 * type code and the row's class before it binds anything. A successful like on an answer changes
 * the answer row in the list and then rebinds that position. Clicks on the "more" row are passed
 * to the moreClick callback, so the caller can load more answers. bindActivity should be called
 * before rows bind, since answer views get whatever activity is set at that moment.
 */
package com.ralnevex.insurance.v2.function.topic.adapter

import android.view.View
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.topic.widget.MyAnswerTopicView
import com.ralnevex.insurance.customer.AnswerInfo
import com.ralnevex.insurance.customer.UIAnswerEntity as AnswerItem
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.UIMoreAnswerEntity as MoreAnswerItem
import com.ralnevex.insurance.customer.MultiTypeAdapter
import com.ralnevex.insurance.customer.TalkCommand
import com.ralnevex.insurance.customer.UITalkEntity

/**
 * Item types: 2001 topic header, 2002 answer, 2003 "more answers" footer.
 */
class MyTopicAnswerAdapter(
    list: List<TalkCommand>,
    val moreClick: (Long, Int, Int) -> Unit
) :
    MultiTypeAdapter<TalkCommand, BaseViewHolder2>(list) {
    /**
     * Stays null until bindActivity runs; answer rows bound before then get null.
     */
    private var activity: BaseActivity<*>? = null

    /**
     * These keys must match the branches in convert; a type with no branch there gets no binding
     * of its own.
     */
    init {
        putLayoutId(2001, R.layout.br_m_insurance_item_my_topic_answer_topic)
        putLayoutId(
            2002,
            R.layout.br_m_insurance_item_my_topic_answer_answer
        )
        putLayoutId(
            2003,
            R.layout.br_m_insurance_item_my_topic_answer_more
        )
    }

    override fun convert(holder: BaseViewHolder2?, item: TalkCommand?, position: Int) {
        super.convert(holder, item, position)
        // A row whose class does not match its type code is left unbound, for example type 2002 on
        // a row that is not an answer.
        when (item?.itemType) {
            2001 -> {
                if (item is UITalkEntity) {
                    val spaceView = holder?.getView<View>(R.id.top_space)
                    // The spacer shows on every title row except the first, so a title at position
                    // 3 gets the gap and one at position 0 does not.
                    spaceView?.visibility = if (position != 0) View.VISIBLE else View.GONE
                    holder?.setText(R.id.tv_title, item.title)
                }
            }

            2002 -> {
                if (item is AnswerItem) {
                    var view: MyAnswerTopicView? = null
                    view = holder?.getView<MyAnswerTopicView>(R.id.topic)
                    val answerInfo = AnswerInfo(
                        item.answerId,
                        item.uid,
                        item.head,
                        item.name,
                        item.rank,
                        item.rankDesc,
                        item.answer,
                        item.likeCount,
                        item.createTime,
                        item.likeUser,
                        item.type,
                        item.imgs,
                        item.remarks,
                        item.isLike,
                        item.locationList
                    )
                    if (view != null) {
                        // The like count goes up in the list row itself, for example from 5 to 6.
                        // The rebind then builds a new AnswerInfo from the updated row.
                        view.setSupportSuccessListener {
                            item.likeCount = item.likeCount + 1
                            item.isLike = true
                            notifyItemChanged(position)
                        }
                    }
                    if (view != null) {
                        view.bindData(answerInfo, activity)
                    }
                }
            }

            2003 -> {
                if (item is MoreAnswerItem && holder != null) {
                    holder.setOnClickListener(R.id.ll_more) {
                        // With a null talkId the click does nothing; otherwise the callback gets
                        // the id, the row's page index and its position.
                        moreClick(item.talkId ?: return@setOnClickListener, item.pageIndex, position)
                    }
                }
            }
        }
    }

    fun bindActivity(activity: BaseActivity<*>) {
        this.activity = activity
    }

    fun convertEmpty(holder: BaseViewHolder2?, item: TalkCommand?) {

    }
}
