package com.ralnevex.insurance.customer

import com.lantemex.AvatarLoader as ImageLoaderUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.entities.CardMsgType
import com.ralnevex.lib_dimens.R.dimen
import com.util.DateFormatUtils.date
import com.util.DateFormatUtils.dateSlash
import com.util.DateFormatUtils.formatMillis
import com.util.DateFormatUtils.hourMinute
import com.util.DateFormatUtils.monthDayDash
import com.util.DateFormatUtils.year

class PracticeCardMsgAdapter(
    val onItemClick: (PracticeCardMsg, Int) -> Unit,
    private val onPersonMoreClick: (PracticeCardMsg) -> Unit
) :
    BaseListAdapter<PracticeCardMsg>(ArrayList()) {

    /**
     * Null or empty likeList gives -4, the plain layout. Any other list gives -5, the like layout.
     * createItemViewHolder and the like-row binding below depend on these two values.
     */
    override fun getRealItemViewType(position: Int): Int {
        if (data[position].likeList.isNullOrEmpty()) {
            return -4;
        } else {
            return -5;
        }
    }

    override fun createItemViewHolder(group: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == -4) {
            return createDefaultViewHolder(group, R.layout.br_m_insurance_item_practice_card_msg)!!
        } else {
            return createDefaultViewHolder(group, R.layout.br_m_insurance_item_practice_card_msg_like)!!
        }
    }

    override fun onBindItem(holder: ViewHolder?, item: PracticeCardMsg?, position: Int) {
        // The click reports the position captured at bind time.
        holder?.itemView?.setOnClickListener {
            item?.let {
                onItemClick.invoke(it, position)
            }
        }
        holder?.getView<TextView>(R.id.tv_name)?.let { nameTv ->
            nameTv.text = item?.name
            if (item?.type != null && item?.type == CardMsgType.SYSTEM.code) {
                nameTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        color.br_color_3974ff
                    )
                )
            } else {
                nameTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        color.br_color_73747B
                    )
                )
            }
        }
        // With no poster image, this asks OSS for the video frame at 0 ms as a JPEG. With no video
        // content the URL starts with "null".
        var posterUrl = if (holder?.getView<ImageView>(R.id.iv_cover) != null) {
            if (item?.posterImg.isNullOrEmpty()) {
                "${item?.videoContent}?x-oss-process=video/snapshot,t_0,f_jpg"
            } else {
                item?.posterImg
            }
        } else null
        holder?.getView<ImageView>(R.id.iv_cover)?.let { iv ->
            iv.loadImageWithError(
                posterUrl,
                context.resources.getDimension(dimen.x20).toInt(),
                R.mipmap.br_m_insurance_icon_def_circular,
                R.mipmap.br_m_insurance_icon_def_circular
            )
        }

        // 没有头像控件时不再绑定后续内容
        val headIv = holder?.getView<ImageView>(R.id.iv_head) ?: return
        ImageLoaderUtils.loadBorderedCircleWithPlaceholder(
            item?.head,
            com.ralnevex.common.R.mipmap.br_ic_agent_head_def,
            com.ralnevex.common.R.mipmap.br_ic_agent_head_def,
            headIv,
            context.resources.getDimension(dimen.x2).toInt(),
            ContextCompat.getColor(context, color.br_color_dad9e2)
        )

        holder?.getView<TextView>(R.id.tv_oper_msg)?.let { operTv ->
            val approveTypeIsRefuse =
                item != null && item?.approveType != null && item?.approveType == 1
            // The fixed delisted text appears only when approveType is 1 and the message is a
            // system one. Every other case shows operMsg.
            operTv.text = if (approveTypeIsRefuse) {
                if (item?.type != null && item?.type == CardMsgType.SYSTEM.code) {
                    "您的实践卡已下架"
                } else {
                    item?.operMsg
                }
            } else {
                item?.operMsg
            }
        }

        holder?.getView<TextView>(R.id.tv_time)?.let { timeTv ->
            timeTv.text = item?.createTime?.toLong()?.let {
                formatTime(it)
            }
        }
        holder?.getView<View>(R.id.v_new_status)?.let { newView ->
            newView.visibility = if (item?.read == false) View.VISIBLE else View.GONE
        }

        if (getRealItemViewType(position) == -5) {
            holder?.getView<ImageView>(R.id.iv_person_more)?.let { newView ->
                newView.visibility =
                    if ((if (item?.likeList == null) 0 else item?.likeList?.size!!) > 3) View.VISIBLE else View.GONE
                newView.setOnClickListener {
                    item?.let {
                        onPersonMoreClick.invoke(it)
                    }
                }
            }
            holder?.getView<TextView>(R.id.tv_person)?.let { newView ->
                var allName = StringBuilder()
                // Names are joined with a bare comma, so A, B and C give "A,B,C".
                item?.likeList?.forEachIndexed { index, practiceCardPerson ->
                    if (index == 0) {
                        allName.append(practiceCardPerson.name)
                    } else {
                        allName.append("," + practiceCardPerson.name)
                    }
                }
                newView.text = allName.toString()
                // Runs after the TextView is laid out, so the line count and ellipsis reflect the
                // real width. Its result replaces the more than 3 likes visibility set above.
                newView.post {
                    // 获取 TextView 的 Layout 对象
                    val layout = newView.layout
                    val lineCount = newView.lineCount

                    // 最后一行被省略时才显示"更多"按钮
                    val ellipsisCount = layout.getEllipsisCount(lineCount - 1)
                    holder?.getView<ImageView>(R.id.iv_person_more)?.let { moreView ->
                        moreView.visibility = if (ellipsisCount == 0) View.INVISIBLE else View.VISIBLE
                    }
                }
            }
        }

    }

    override fun convert(holder: ViewHolder?, item: PracticeCardMsg?) {
    }

    /**
     * Same calendar day shows hour and minute, same year shows month and day, otherwise the full
     * date. Each check compares formatted strings against the current time.
     */
    fun formatTime(timestamp: Long): String {
        if (formatMillis(timestamp, dateSlash.get()).equals(
                formatMillis(
                    System.currentTimeMillis(),
                    dateSlash.get()
                )
            )
        ) {
            return formatMillis(timestamp, hourMinute.get())!!
        } else if (formatMillis(timestamp, year.get()).equals(
                formatMillis(
                    System.currentTimeMillis(),
                    year.get()
                )
            )
        ) {
            return formatMillis(timestamp, monthDayDash.get())!!
        } else {
            return formatMillis(timestamp, date.get())!!
        }
    }

}
