/*
 * Shows a sectioned list of invite records grouped under month headers, where each row has a
 * status icon, a countdown, share and recycle actions and a row of avatars. updateData turns raw
 * ArticleItem2 records into header and item entities and appends them to mData. onBindItem binds a
 * whole row, while the payload overload of convert refreshes only the countdown. Both bind paths
 * share one rule: an item with status 1 whose remainMillis has reached zero is switched to status
 * 2 and drawn as expired.
 */
package com.ralnevex.insurance.function.cloudactivate.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ArticleItem2
import com.ralnevex.insurance.customer.BaseSectionAdapter
import com.ralnevex.insurance.customer.BaseViewHolder3
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.ImageLoader
import com.ralnevex.insurance.function.cloudactivate.entity.SectionCloudShareEntity
import com.ralnevex.insurance.function.cloudactivate.widget.HeadViewLayout

/**
 *  分享列表
 * */
class MyInvitesAdapter(layoutResId: Int,
                       headerResId: Int,
                       dataList: MutableList<SectionCloudShareEntity>,
                       val itemClickListener: (ArticleItem2) -> Unit,
                       val shareClickListener: (ArticleItem2) -> Unit,
                       val recycleClickListener: (ArticleItem2, Int) -> Unit) :
    BaseSectionAdapter<SectionCloudShareEntity, BaseViewHolder3>(layoutResId, headerResId, dataList) {

    /**
     * Avatar size is read lazily because mContext is only available once the adapter is attached,
     * and one square LayoutParams instance is reused for every avatar view.
     */
    private val mImageWidth by lazy { mContext.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x60) }
    private val mImageLp by lazy {
        ViewGroup.LayoutParams(mImageWidth, mImageWidth)
    }


    /**
     * With clear false this appends a page, so the month of the last existing entry is compared
     * with the new items to avoid repeating a header across pages.
     */
    fun updateData(data: MutableList<ArticleItem2>, deadline: Long?, clear: Boolean) {
        if (clear) {
            mData.clear()
        }
        val list = mutableListOf<SectionCloudShareEntity>()
        // The last entry is always an item, because a header is only added right before an item,
        // so it.t holds the last item's month.
        var lastMonth = mData.lastOrNull()?.let {
            DateFormatUtils.formatMillis(it.t.time, DateFormatUtils.yearMonthCn.get())
        }
        data.forEach {
            val month = DateFormatUtils.formatMillis(it.time, DateFormatUtils.yearMonthCn.get())
            // Grouping only compares neighbouring items, so a month that comes back after another
            // month gets a second header.
            if (lastMonth == null || lastMonth != month) {
                list.add(SectionCloudShareEntity(true, month!!))
                lastMonth = month
            }
            // Every item in one call gets the same deadline, or the current time when deadline is
            // null, and is stamped with the current time as nowMillis.
            val currentTimeMillis = System.currentTimeMillis()
            it.deadline = deadline ?: currentTimeMillis
            it.nowMillis = currentTimeMillis
            list.add(SectionCloudShareEntity(it))
        }
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun convertHeader(helper: BaseViewHolder3, item: SectionCloudShareEntity) {
        helper.getView<TextView>(R.id.tv_header).text = item.header
    }

    fun convertPlaceholder(helper: BaseViewHolder3, item: SectionCloudShareEntity) {}

    /**
     *
     *   局部刷新
     *
     * */
    override fun convert(holder: BaseViewHolder3?, entity: SectionCloudShareEntity?, position: Int, payloads: MutableList<Any?>) {
        // An empty payload means a full bind; any payload is treated as a countdown tick that only
        // touches the time text and the expiry switch.
        if (payloads.isEmpty()) {
            super.convert(holder, entity, position, payloads)
        } else {
            val tvRemainTime = holder?.getView<TextView>(R.id.tv_time_reminding)
            if (entity?.t?.status == 1) {
                // Expiry found during a tick changes status to 2 on the entity itself, so later
                // full binds take the expired branch.
                if (entity.t.remainMillis <= 0) {
                    entity.t.status = 2
                    holder?.getView<View>(R.id.ll_share)?.visibility = View.GONE
                    tvRemainTime?.visibility = View.GONE
                    holder?.getView<ImageView>(R.id.iv_status)?.setImageResource(R.mipmap.br_m_insurance_ic_cloud_invite_out_of_date)
                } else {
                    tvRemainTime?.text = formatCountdown(entity.t.remainMillis)
                    tvRemainTime?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onBindItem(holder: BaseViewHolder3?, item: SectionCloudShareEntity?, position: Int) {
        super.onBindItem(holder, item, position)
        val tvTitle = holder?.getView<TextView>(R.id.tv_invite_name)
        val tvDesc = holder?.getView<TextView>(R.id.tv_invite_desc)
        val tvTime = holder?.getView<TextView>(R.id.tv_time_reminding)
        val tvShare = holder?.getView<TextView>(R.id.tv_share)
        val tvRecycle = holder?.getView<TextView>(R.id.tv_recycle)
        tvTitle?.text = item?.t?.title
        tvDesc?.text = mContext.getString(R.string.br_m_insurance_count_of_active_right, item?.t?.count)
        val llShare = holder?.getView<View>(R.id.ll_share)

        // Only status 1 with time left shows the countdown and actions; status 2 and any other
        // value look the same.
        val iconResId = when (item?.t?.status) {
            1 -> {
                if (item.t.remainMillis <= 0) {
                    item.t.status = 2
                    llShare?.visibility = View.GONE
                    tvTime?.visibility = View.GONE
                    R.mipmap.br_m_insurance_ic_cloud_invite_out_of_date
                } else {
                    //有效
                    tvTime?.text = formatCountdown(item.t.remainMillis)
                    tvTime?.visibility = View.VISIBLE
                    llShare?.visibility = View.VISIBLE
                    tvShare?.setOnClickListener { shareClickListener.invoke(item.t) }
                    // The listener is cleared when not recyclable, because the holder is reused
                    // and could otherwise keep a previous row's handler.
                    if(item.t.isRecyclable){
                        tvRecycle?.setOnClickListener { recycleClickListener.invoke(item.t, position) }
                        tvRecycle?.setBackgroundResource(R.mipmap.br_m_insurance_bg_invite_share)
                    }else{
                        tvRecycle?.setOnClickListener(null)
                        tvRecycle?.setBackgroundResource(R.mipmap.br_m_insurance_bg_invite_share_gray)
                    }
                    R.mipmap.br_m_insurance_ic_cloud_invite_valid//有效的
                }
            }
            2 -> {
                llShare?.visibility = View.GONE
                tvTime?.visibility = View.GONE
                R.mipmap.br_m_insurance_ic_cloud_invite_out_of_date
            }
            else -> {
                llShare?.visibility = View.GONE
                tvTime?.visibility = View.GONE
                R.mipmap.br_m_insurance_ic_cloud_invite_out_of_date
            }
        }
        holder?.getView<ImageView>(R.id.iv_status)?.setImageResource(iconResId)
        holder?.getView<TextView>(R.id.tv_day)?.text = DateFormatUtils.formatMillis(item?.t?.time ?: 0L, DateFormatUtils.dayHourMinuteCn.get())
        holder?.getView<TextView>(R.id.tv_active_count)?.text = buildHighlightedText(mContext.getString(R.string.br_m_insurance_active_count_of_total, item?.t?.activeCount, item?.t?.count))
        val view = holder?.getView<HeadViewLayout>(R.id.hvl)
        // Avatars are rebuilt on every bind because the reused holder still holds the previous
        // row's views.
        view?.removeAllViews()
        //添加已经激活的头像
        item?.t?.personList?.forEach {
            val imageView = ImageView(mContext)
            ImageLoader.loadAvatar(imageView, it.head, true)
            view?.addView(imageView, mImageLp)
        }
        //添加尚未激活的头像
        val totalCount = item?.t?.count ?: 0
        // Placeholders fill up to at most 10 slots. For example, count 15 and activeCount 3 give
        // 10 - 3 = 7 grey avatars, after the active avatars from personList. If activeCount is
        // above 10, the negative count makes repeat add nothing.
        val dynamicTotalCount = if (totalCount > 10) 10 else totalCount
        val dynamicUnActiveCount = dynamicTotalCount - (item?.t?.activeCount ?: 0)
        repeat(dynamicUnActiveCount) {
            val imageView = ImageView(mContext)
            ImageLoader.loadAvatar(imageView, "", true, false)
            view?.addView(imageView, mImageLp)
        }
        // The click handler is attached on every bind so that it always refers to the item
        // currently shown.
        holder?.itemView?.setOnClickListener { view -> item?.t?.let { itemClickListener.invoke(it) } }
    }

    /**
     * Colours everything before the first "/", so "3/10" highlights "3". The text must contain
     * "/", because an index of -1 is not a valid span end.
     */
    fun buildHighlightedText(whole: String): SpannableString {
        val ss1 = SpannableString(whole)
        ss1.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, com.ralnevex.common.R.color.br_color_ff3838)), 0, whole.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss1
    }


    /**
     * A null value gives "00:00:00"; otherwise hours, minutes and seconds are each padded to two
     * digits. For example, 3723000 ms gives 3723 s, hour 1, minute 62 % 60 = 2 and second 3, which
     * formats as "01小时02分03秒后过期".
     */
    fun formatCountdown(millis: Long?): CharSequence {
        val countdown = StringBuilder()
        if (millis == null) {
            countdown.append("00:00:00")
            return countdown
        }
        var second: Long //秒钟
        var minute: Long //分钟
        var hour: Long //小时
        second = millis / 1000
        // Hours are not wrapped at 24, so long deadlines show three or more hour digits.
        hour = second / 60 / 60
        if (hour < 10) {
            countdown.append("0")
        }
        countdown.append(hour)
        countdown.append("小时")
        minute = millis / 1000 / 60 % 60
        if (minute < 10) {
            countdown.append("0")
        }
        countdown.append(minute)
        countdown.append("分")
        second = millis / 1000 % 60
        if (second < 10) {
            countdown.append("0")
        }
        countdown.append(second)
        countdown.append("秒后过期")
        return countdown
    }



}
