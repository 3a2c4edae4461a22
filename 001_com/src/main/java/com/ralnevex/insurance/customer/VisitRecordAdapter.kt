/*
 * Shows Order records as swipeable rows that count down to an overdue moment, and drops rows whose
 * time has run out. Each row's remaining time is its overdueTime minus the milliseconds elapsed
 * since startTime. Notifying a row with payload 1 refreshes only its countdown text, and any other
 * payload closes its swipe menu. Row taps and deletes reach itemClickListener with a delete flag,
 * and avatar taps reach headerClickListener.
 */
package com.ralnevex.insurance.customer

import com.shared.formatRelativeDay
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

internal class VisitRecordAdapter(data: MutableList<Order>,
                                  private val itemClickListener: (item :Order,isDelete:Boolean) -> Unit,
                                  private val headerClickListener: (item :Order) -> Unit
) :
    BaseItemAdapter<Order, BaseViewHolder3>(R.layout.br_m_insurance_item_customer_visit_records_untreated, data) {

    /**
     * 触达总次数，仅用于顶部显示
     */
    var touchCount = 0

    /**
     * isFirst replaces the list; otherwise rows are appended without removing duplicates, and then
     * the whole list is redrawn.
     */
    fun updateData(data: List<Order>, isFirst: Boolean = false) {
        if (isFirst) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Null yields a fixed zero string. Example: overdueTime 3,725,000 ms with nothing elapsed
     * leaves 3725 s, which is 62 minutes, so hour 1, minute 2 and second 5 give 01小时02分05秒. Hours
     * are not wrapped at 24.
     */
    fun formatRemainingTime(overdueTimeTime: Long?): CharSequence {
        val stringBuilder: StringBuilder = StringBuilder()
        if (overdueTimeTime == null) {
            stringBuilder.append("00小时00分00秒")
            return stringBuilder
        }
        var time = overdueTimeTime - (System.currentTimeMillis() - startTime)
        time/=1000
        var minute = time/60

        val hour = minute /  60

        if (hour < 10) {
            stringBuilder.append("0")
        }
        stringBuilder.append("${hour}小时")

        minute %= 60

        if (minute < 10) {
            stringBuilder.append("0")
        }
        stringBuilder.append("${minute}分")

        val second = time % 60

        if (second < 10) {
            stringBuilder.append("0")
        }
        stringBuilder.append("${second}秒")
        return stringBuilder
    }

    /**
     * Epoch milliseconds from which every row's overdueTime counts down; set it before the
     * countdown or expiry checks run.
     */
    var startTime = 0L

    /**
     * The iterator's remove lets rows drop during the walk, and the list is redrawn only when at
     * least one row was removed.
     */
    fun removeExpiredItems() {
        var overdueTimeTime: Boolean
        var isDelete = false;
        val runningTime = (System.currentTimeMillis() - startTime)
        mData.iterator()
            .run {
                while (hasNext()) {
                    val item = next()
                    // 没有超时时间或已超时的记录都会被移除
                    overdueTimeTime = item.overdueTime?.minus(runningTime)?.let { it <= 0 } ?: true
                    if (overdueTimeTime) {
                        // A removed row with an id posts a RecordDeleteEvent, and one with a null
                        // id is removed without an event.
                        item.id?.toLong()
                            ?.let { RecordDeleteEvent(it).also { e -> EventBus2.getDefault().post(e) } }
                        remove()
                        isDelete = true
                    }
                }
            }
        if (isDelete) {
            notifyDataSetChanged()
        }
    }

    override fun convert(helper: BaseViewHolder3, item: Order, position: Int) {
        // Only the first row shows the touchCount tip, and view_null is INVISIBLE there so its
        // space is kept.
        helper.getView<TextView>(R.id.tv_top_tip).apply {
            visibility = if (position == 0) View.VISIBLE else View.GONE
            text = InsuranceApplication.application.getString(R.string.br_m_insurance_tv_touch_count_top_tip,touchCount)
        }
        helper.getView<View>(R.id.view_null).visibility = if (position ==0) View.INVISIBLE else View.VISIBLE
        helper.getView<BrHeaderView>(R.id.bhv_header).apply {
            setHeaderUrl(
                item.headerUrl, item.headerType,
                when {
                    // A null or empty displayName falls back to fallbackName, and then to the
                    // unknown label.
                    !TextUtils.isEmpty(item.displayName) -> item.displayName
                    !TextUtils.isEmpty(item.fallbackName) -> item.fallbackName
                    else -> InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
                }
            )
            helper.setOnClickListener(R.id.bhv_header) {
                headerClickListener(item)
            }
        }
        helper.setText(R.id.submit_time, (item.submitTime ?: 0L).formatRelativeDay())
        helper.setText(R.id.name, item.name ?: "")
        helper.setText(R.id.time,
            InsuranceApplication.application.getString(R.string.br_m_insurance_customer_visit_records_list_visit_overdue_time,formatRemainingTime(item.overdueTime))
        )
        helper.itemView.setOnClickListener {
            itemClickListener(item,false)
        }

        helper.setOnClickListener(R.id.swipeContent) {
            itemClickListener(item,false)
        }

        helper.getView<SwipeMenuLayout>(R.id.swipeLayout).apply {
            // A recycled view may still be swiped open, so it is closed at once without animation.
            quickClose()

            helper.setOnClickListener(R.id.delete){
                // The menu animates shut before the row is reported for deletion.
                smoothClose()
                itemClickListener(item,true)
            }
        }
    }

    /**
     * Drops every row with that id, redraws only if the size changed, and returns the remaining
     * count.
     */
    fun removeById(id: Long): Int {
        val oldSize = data.size
        data.iterator().run {
            while (hasNext()) {
                if (next().id == id) {
                    remove()
                }
            }
        }
        if (oldSize != data.size){
            notifyDataSetChanged()
        }
        return data.size
    }

    override fun convert(
        helper: BaseViewHolder3?,
        item: Order?,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.convert(helper, item, position, payloads)
        // Only the first payload is checked; a periodic tick sent with 1 avoids rebinding the
        // whole row.
        if (payloads.isNotEmpty()) {
            (payloads.first() == 1).let {
                if (it){
                    helper?.getView<TextView>(R.id.time)?.text =   InsuranceApplication.application.getString(R.string.br_m_insurance_customer_visit_records_list_visit_overdue_time,formatRemainingTime(item?.overdueTime))
                }else{
                    helper?.getView<SwipeMenuLayout>(R.id.swipeLayout)?.apply {
                        quickClose()
                    }
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder3, item: Order) {

    }
}
