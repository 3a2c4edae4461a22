/*
 * Renders one RecyclerView list that mixes a today-task section and a dated message section,
 * picking a row layout and holder from each TypedDataHolder's integer type. onCreateViewHolder
 * maps types 1 to 5 to the task header, task row, task footer, date header and message row
 * holders, and sends any other type to a divider. onBindViewHolder repeats the same mapping and
 * casts both the holder and the item, so the type codes and the item classes must stay in step.
 * Each holder gets its click callbacks from the adapter and wires them in bind, passing the bound
 * position back with the item.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import kotterknife.bindView

/**
 * itemClick is shared by task rows and message rows, taskMoreClick receives the footer's position,
 * and taskPickupClick takes no arguments.
 */
class MessageTaskAdapter(
        private val list: List<TypedDataHolder<*>>,
        private val itemClick: (Int, TypedDataHolder<*>) -> Unit,
        private val taskMoreClick: (index: Int) -> Unit,
        private val taskPickupClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            1 -> {
                val rootView = LayoutInflater.from(parent.context).inflate(R.layout.br_m_insurance_item_todaytask_header, parent, false)
                holder = TaskHeaderHolder(rootView, taskPickupClick)
            }
            2 -> {
                val rootView = LayoutInflater.from(parent.context).inflate(R.layout.br_m_insurance_item_todaytask_normal, parent, false)
                holder = TaskNormalHolder(rootView, itemClick)
            }
            3 -> {
                val rootView = LayoutInflater.from(parent.context).inflate(R.layout.br_m_insurance_item_todaytask_footer, parent, false)
                holder = TaskFooterHolder(rootView, taskMoreClick)
            }
            4 -> {
                val rootView = LayoutInflater.from(parent.context).inflate(R.layout.br_m_insurance_item_gsmessage_header, parent, false)
                holder = DateHeaderHolder(rootView)
            }
            5 -> {
                val rootView = LayoutInflater.from(parent.context).inflate(R.layout.br_m_insurance_item_gsmessage_content, parent, false)
                holder = MsgNormalHolder(rootView, itemClick)
            }
            else -> {
                // Any type outside 1 to 5, such as 0 or 6, gets a divider row.
                val rootView = LayoutInflater.from(parent.context).inflate(R.layout.br_m_insurance_item_todaytask_divider, parent, false)
                holder = DividerHolder(rootView)
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // The value returned here comes back as viewType in onCreateViewHolder, so each position
        // gets a holder that matches its item.
        return list[position].type
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Divider types have no branch because divider rows have nothing to bind. A type-2 item
        // that is not a NormalTaskItem would throw a ClassCastException here.
        when (list[position].type) {
            1 -> (holder as TaskHeaderHolder).bind(list[position] as TaskHeaderItem)
            2 -> (holder as TaskNormalHolder).bind(position, list[position] as NormalTaskItem)
            3 -> (holder as TaskFooterHolder).bind(position, list[position] as TaskFooterItem)
            4 -> (holder as DateHeaderHolder).bind(list[position] as MessageItem)
            5 -> (holder as MsgNormalHolder).bind(position, list[position] as ShareMessageItem)
        }
    }

    class TaskHeaderHolder(private val containerView: View, private val taskPickupClick: () -> Unit)
        : RecyclerView.ViewHolder(containerView) {
        private val mTvTag: TextView by bindView(R.id.tv_tag)
        private val mTvNum: TextView by bindView(R.id.tv_num)
        private val mLlPickup: View by bindView(R.id.ll_arrow_down)

        @SuppressLint("SetTextI18n")
        fun bind(item: TaskHeaderItem) {
            mTvTag.text = item.data.tag
            // A count of 0 hides the badge. A count of 150 shows "99+", and a count of 42 shows
            // "42".
            mTvNum.isVisible = item.data.number != 0
            mTvNum.text = if (item.data.number > 99) "99+" else item.data.number.toString()
            mLlPickup.isVisible = item.data.showPickup
            // The listener is set on every bind, so a recycled view always carries the current
            // callback.
            mLlPickup.setOnClickListener {
                taskPickupClick()
            }
        }
    }

    class TaskNormalHolder(private val containerView: View, private val itemClick: (Int, TypedDataHolder<*>) -> Unit)
        : RecyclerView.ViewHolder(containerView) {
        private val mTvContent: TextView by bindView(R.id.tv_content)
        private val mIvFlag: ImageView by bindView(R.id.iv_read_flag)

        @SuppressLint("SetTextI18n")
        fun bind(index: Int, item: NormalTaskItem) {
            mTvContent.text = item.data.shortMsg
            // The unread dot shows only while readFlag is false.
            mIvFlag.isVisible = !item.data.readFlag
            // msgType values 1 through 5 get the normal background, and any other value, such as 0
            // or 6, gets the gray one.
            if (item.data.msgType == 1 || item.data.msgType == 2 || item.data.msgType == 3 || item.data.msgType == 4 || item.data.msgType == 5) {
                mTvContent.setBackgroundResource(R.drawable.br_m_insurance_bg_gs_message_today_task_content)
            } else {
                mTvContent.setBackgroundResource(R.drawable.br_m_insurance_bg_gs_message_today_task_content_gray)
            }
            containerView.setOnClickListener {
                // index is the position given to onBindViewHolder at bind time, and it is captured
                // by this lambda.
                itemClick(index, item)
            }
        }
    }

    class TaskFooterHolder(private val containerView: View, private val taskMoreClick: (index: Int) -> Unit)
        : RecyclerView.ViewHolder(containerView) {
        private val mTvTag: TextView by bindView(R.id.tv_tag)

        @SuppressLint("SetTextI18n")
        fun bind(index: Int, item: TaskFooterItem) {
            mTvTag.text = item.data.tag
            // Both the tag's visibility and the click check read isShowMore, so a hidden "more"
            // tag also makes the row ignore taps.
            mTvTag.isVisible = item.data.isShowMore
            containerView.setOnClickListener {
                if (item.data.isShowMore) {
                    taskMoreClick(index)
                }
            }
        }
    }

    /**
     * Holds no views of its own, because the divider layout is only shown and never filled.
     */
    class DividerHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView)

    class DateHeaderHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        private val mTvDate: TextView by bindView(R.id.tv_date)
        private val mVTop: View by bindView(R.id.v_header_top)
        private val mVEmpty: View by bindView(R.id.v_header_empty)

        @SuppressLint("SetTextI18n")
        fun bind(item: MessageItem) {
            mTvDate.text = item.data.tag
            // For the first message group, the empty spacer is shown and the top line is set to
            // INVISIBLE, which keeps its space on screen, unlike GONE.
            mVEmpty.isVisible = item.data.isFirstMsg
            if (item.data.isFirstMsg) {
                mVTop.visibility = View.INVISIBLE
            } else {
                mVTop.visibility = View.VISIBLE
            }
        }
    }

    class MsgNormalHolder(private val containerView: View, private val itemClick: (Int, TypedDataHolder<*>) -> Unit)
        : RecyclerView.ViewHolder(containerView) {
        private val mTvTime: TextView by bindView(R.id.tv_time)
        private val mTvContent: TextView by bindView(R.id.tv_content)
        private val mIvArrow: ImageView by bindView(R.id.iv_arrow)
        private val mRlMsg: View by bindView(R.id.rl_msg)

        @SuppressLint("SetTextI18n")
        fun bind(index: Int, item: ShareMessageItem) {
            // groupId is converted to Long and formatted as the row's time text.
            mTvTime.text = TalkTimeFormatter.formatTalkTime(item.data.groupId.toLong())
            mTvContent.text = item.data.lastName
            // The arrow and the normal background appear only when firstName is non-empty and
            // matches none of the six listed Contact slots. Otherwise the row is gray and has no
            // arrow.
            val isArrowShow = !item.data.firstName.isNullOrEmpty() &&
                    !(item.data.firstName == Contact.SLOT_11 ||
                            item.data.firstName == Contact.SLOT_17 ||
                            item.data.firstName == Contact.SLOT_18 ||
                            item.data.firstName == Contact.SLOT_19 ||
                            item.data.firstName == Contact.SLOT_26 ||
                            item.data.firstName == Contact.SLOT_20)
            mIvArrow.isVisible = isArrowShow
            if (isArrowShow) {
                mRlMsg.setBackgroundResource(R.drawable.br_m_insurance_bg_gsmessage_content)
            } else {
                mRlMsg.setBackgroundResource(R.drawable.br_m_insurance_bg_gsmessage_content_gray)
            }
            // The click forwards the row whether or not the arrow is shown.
            containerView.setOnClickListener {
                itemClick(index, item)
            }
        }
    }
}
