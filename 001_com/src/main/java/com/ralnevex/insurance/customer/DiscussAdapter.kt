/*
 * Binds a comment thread into a list that mixes four row kinds: top-level comments (type 1001),
 * replies (1002), a first "load replies" row (1004) and a further "more replies" row (1003). The
 * init block registers one layout per type code, and convert switches on the same codes to cast
 * each item to its entity class and fill the row. Every click is forwarded to a constructor
 * callback with the entity ids and the bind-time position, so the caller owns all state changes.
 * Each text row writes its expand state back into its entity so a recycled row can restore it.
 * currentTime is the reference instant that formatTime measures timestamps against.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.expandabletextview.ExpandableTextView
import com.ralnevex.expandabletextview.type.LinkType
import com.ralnevex.expandabletextview.type.StatusType
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

/**
 * Every callback is nullable, and a null callback makes its click do nothing. onCommentClick gets
 * (first id, display name, position, reply id, flag), and what fills each slot depends on whether
 * a comment or a reply was tapped.
 */
class DiscussAdapter(data: MutableList<BaseEntity>,
                          private val onCommentClick: ((Long?, String, Int, Long?, Boolean) -> Unit)?,
                          private val onMoreClick: ItemClickHandler<Long, Int, Unit>?,
                          private val onLikeClick: ItemClickFunction<Long, Boolean, Int, Unit>?,
                          private val onReplyLikeClick: ItemClickFunction<Long, Boolean, Int, Unit>?,
                          private val onReplyMoreClick: ItemClickFunction<Long, Int, Long?, Unit>?) : MultiTypeAdapter<BaseEntity, BaseViewHolder2>(data) {

    /**
     * Captured once, when the adapter is built, and kept as a public var. formatTime compares
     * against it, so rows bound later are still labelled relative to this instant unless the
     * caller reassigns it.
     */
    var currentTime = System.currentTimeMillis()

    init {
        // These codes must match the branches in convert. A type with a layout but no branch gets
        // an unbound row.
        putLayoutId(1001, R.layout.br_m_insurance_item_practice_discuss)
        putLayoutId(1002, R.layout.br_m_insurance_item_practice_discuss_reply)
        putLayoutId(1003, R.layout.br_m_insurance_item_practice_discuss_reply_more)
        putLayoutId(1004, R.layout.br_m_insurance_item_practice_discuss_reply_more_first)
    }

    /**
     * Compares formatted strings rather than raw millis, so calendar day and year decide the
     * branch. A message from earlier today shows hour and minute only, one from another day of the
     * same year shows month and day, and one from a prior year shows the full date. The non-null
     * assertions throw if formatMillis returns null.
     */
    fun formatTime(messageTime: Long): String {
        val currentDate = DateFormatUtils.formatMillis(currentTime, DateFormatUtils.dateSlash.get())
        val messageDate = DateFormatUtils.formatMillis(messageTime, DateFormatUtils.dateSlash.get())

        return when {
            // Same day
            messageDate == currentDate -> {
                DateFormatUtils.formatMillis(messageTime, DateFormatUtils.hourMinute.get())!!
            }

            // Same year but different day
            DateFormatUtils.formatMillis(messageTime, DateFormatUtils.year.get()) == DateFormatUtils.formatMillis(currentTime, DateFormatUtils.year.get()) -> {
                DateFormatUtils.formatMillis(messageTime, DateFormatUtils.monthDayDash.get())!!
            }

            // Different year
            else -> {
                DateFormatUtils.formatMillis(messageTime, DateFormatUtils.date.get())!!
            }
        }
    }

    /**
     * The base binding runs first. An unknown itemType matches no branch, and an item whose class
     * does not fit its type code returns before any view is touched.
     */
    override fun convert(helper: BaseViewHolder2?, item: BaseEntity?, positions: Int) {
        super.convert(helper, item, positions)
        when (item?.itemType) {
            1001 -> {
                val discussEntity = item as? DiscussEntity ?: return
                // Both branches set a colour because rows are recycled. Without the white reset, a
                // highlighted tint would carry over to the next comment bound into this row.
                if (discussEntity.isHighlighted) {
                    helper?.setBackgroundColor(R.id.cl_item, ContextCompat.getColor(InsuranceApplication.application, CommonR.color.br_color_36b4ff_a10))
                } else {
                    helper?.setBackgroundColor(R.id.cl_item, ContextCompat.getColor(InsuranceApplication.application, android.R.color.white))
                }
                AvatarLoader.loadCircleWithPlaceholder(discussEntity.head, CommonR.mipmap.br_ic_agent_head_def, CommonR.mipmap.br_ic_agent_head_def, helper?.getView(R.id.iv_header))
                // Both null and empty names fall back to the "unknown" string.
                helper?.setText(R.id.tv_name, discussEntity.name.takeUnless { it.isNullOrEmpty() } ?: InsuranceApplication.application.getString(R.string.br_m_insurance_un_know))
                val tvDiscussContent = helper?.getView<ExpandableTextView>(R.id.tv_content)
                // Storing the status in the entity lets the check below restore the expanded state
                // when the row is bound again after scrolling.
                tvDiscussContent?.setExpandOrContractClickListener { currentStatusType ->
                    discussEntity.isExpend = currentStatusType == StatusType.STATUS_EXPAND
                }
                if (discussEntity.highLightList.isNullOrEmpty()) {
                    // Passing null clears highlight ranges left by the previous item bound to this
                    // view.
                    tvDiscussContent?.setSpecificPositionList(null)
                    tvDiscussContent?.setContent(discussEntity.content)
                } else {
                    val list = mutableListOf<LinkTextModel.LinkItem>()
                    discussEntity.highLightList?.forEach {
                        // Keeps a range only if its end fits inside the content. With content of
                        // length 10, start 4 and length 6 gives end 10 and is kept, while length 7
                        // gives 11 and is dropped. Null content counts as length 0, so every range
                        // is dropped.
                        if ((it.nameStart + it.nameLength) <= (discussEntity.content?.length ?: 0)) {
                            list.add(LinkTextModel.LinkItem(it.nameStart, it.nameStart + it.nameLength, "", LinkType.SPECIFIC_SELF))
                        }
                    }
                    tvDiscussContent?.setSpecificPositionList(list)
                    tvDiscussContent?.setContent(discussEntity.content)
                }
                if (discussEntity.isExpend) {
                    tvDiscussContent?.setCurrStatus(StatusType.STATUS_EXPAND)
                }
                helper?.setText(R.id.tv_like, discussEntity.likeCount.toString())
                helper?.setImageResource(R.id.iv_like, if (discussEntity.isLike) R.mipmap.br_m_insurance_ic_discuss_like else R.mipmap.br_m_insurance_ic_discuss_like_default)
                helper?.setText(R.id.tv_time, formatTime(discussEntity.createTime))
                helper?.setOnClickListener(R.id.ll_like) {
                    // The current like flag is passed and the entity is not changed here, so the
                    // handler decides the new state and the count.
                    onLikeClick?.apply {
                        this(discussEntity.id, discussEntity.isLike, positions)
                    }
                }
                helper?.setOnClickListener(R.id.cl_info) {
                    onCommentClick?.apply {
                        // A top-level comment passes its own id, no reply id, and true. A null name
                        // is sent as "".
                        invoke(discussEntity.id, discussEntity.name ?: "", positions, null, true)
                    }
                }
            }

            1002 -> {
                val discussReplyEntity = item as? DiscussReplyEntity ?: return
                // isTop selects the same tint for replies that isHighlighted selects for top-level
                // comments.
                if (discussReplyEntity.isTop) {
                    helper?.setBackgroundColor(R.id.cl_item, ContextCompat.getColor(InsuranceApplication.application, CommonR.color.br_color_36b4ff_a10))
                } else {
                    helper?.setBackgroundColor(R.id.cl_item, ContextCompat.getColor(InsuranceApplication.application, android.R.color.white))
                }
                AvatarLoader.loadCircleWithPlaceholder(discussReplyEntity.head, CommonR.mipmap.br_ic_agent_head_def, CommonR.mipmap.br_ic_agent_head_def, helper?.getView(R.id.iv_header))
                val tvName = helper?.getView<TextView>(R.id.tv_name)
                val name =
                    if (discussReplyEntity.name.isNullOrEmpty()) InsuranceApplication.application.getString(R.string.br_m_insurance_un_know) else discussReplyEntity.name
                val replyIcon = helper?.getView<View>(R.id.iv_reply_name_path)
                val tvReplyName = helper?.getView<TextView>(R.id.tv_name_reply)
                // A reply aimed at another user shows the author, an arrow icon and the target's
                // name. The author is cut to its first six characters, so "Alexander" shows as
                // "Alexan". The else branch hides both extra views again, which recycled rows
                // need.
                if (discussReplyEntity.isReplyUser){
                    tvName?.text = if (name.length > 6) name.substring(0, 6) else name
                    replyIcon?.visibility = View.VISIBLE
                    tvReplyName?.visibility = View.VISIBLE
                    tvReplyName?.text = if (discussReplyEntity.parentUserName.isNullOrEmpty()) InsuranceApplication.application.getString(R.string.br_m_insurance_un_know) else discussReplyEntity.parentUserName
                } else {
                    tvName?.text = name
                    replyIcon?.visibility = View.GONE
                    tvReplyName?.visibility = View.GONE
                }

                val tvDiscussContent = helper?.getView<ExpandableTextView>(R.id.tv_content)
                tvDiscussContent?.setExpandOrContractClickListener { currentStatusType ->
                    discussReplyEntity.isExpend = currentStatusType == StatusType.STATUS_EXPAND
                }
                if (discussReplyEntity.highLightList.isNullOrEmpty()) {
                    tvDiscussContent?.setSpecificPositionList(null)
                    tvDiscussContent?.setContent(discussReplyEntity.content)
                } else {
                    val list = mutableListOf<LinkTextModel.LinkItem>()
                    discussReplyEntity.highLightList?.forEach {
                        if ((it.nameStart + it.nameLength) <= (discussReplyEntity.content?.length ?: 0)) {
                            list.add(LinkTextModel.LinkItem(it.nameStart, it.nameStart + it.nameLength, "", LinkType.SPECIFIC_SELF))
                        }
                    }
                    tvDiscussContent?.setSpecificPositionList(list)
                    tvDiscussContent?.setContent(discussReplyEntity.content)
                }
                if (discussReplyEntity.isExpend) {
                    tvDiscussContent?.setCurrStatus(StatusType.STATUS_EXPAND)
                }
                helper?.setText(R.id.tv_like, discussReplyEntity.likeCount.toString())
                helper?.setImageResource(R.id.iv_like, if (discussReplyEntity.isLike) R.mipmap.br_m_insurance_ic_discuss_like else R.mipmap.br_m_insurance_ic_discuss_like_default)
                helper?.setText(R.id.tv_time, formatTime(discussReplyEntity.createTime))
                helper?.setOnClickListener(R.id.ll_like) {
                    onReplyLikeClick?.apply {
                        this(discussReplyEntity.id, discussReplyEntity.isLike, positions)
                    }
                }
                helper?.setOnClickListener(R.id.cl_info) {
                    onCommentClick?.apply {
                        // A reply sends its parent's id first, its own id as the reply id, and
                        // false, whereas a top-level comment sends its own id, null and true.
                        invoke(discussReplyEntity.parentId, discussReplyEntity.name ?: "", positions, discussReplyEntity.id, false)
                    }
                }
            }

            1004 -> {
                val discussReplyMoreEntity = item as? DiscussReplyMoreFirstEntity ?: return
                // replyCount is formatted into the string resource. If mContext is null, the text
                // is set to null.
                helper?.setText(R.id.tv_more, mContext?.getString(R.string.br_m_insurance_discuss_item_reply_load,  discussReplyMoreEntity.replyCount))
                helper?.setOnClickListener(R.id.rl_more) {
                    onMoreClick?.apply {
                        this(discussReplyMoreEntity.discussId, positions)
                    }
                }
            }

            // This row binds no text, only the click, which sends its id, the position and the
            // nullable lastDiscussId to onReplyMoreClick.
            1003 -> {
                val discussReplyMoreDataEntity = item as? DiscussReplyMoreDataEntity ?: return
                helper?.setOnClickListener(R.id.rl_more) {
                    onReplyMoreClick?.apply {
                        this(discussReplyMoreDataEntity.id, positions, discussReplyMoreDataEntity.lastDiscussId)
                    }
                }
            }
        }
    }

    /**
     * Left empty, so nothing is released or reset when a row is recycled. All resets happen in
     * convert.
     */
    override fun onViewRecycled(helper: BaseViewHolder2?, item: BaseEntity?) {

    }

}
