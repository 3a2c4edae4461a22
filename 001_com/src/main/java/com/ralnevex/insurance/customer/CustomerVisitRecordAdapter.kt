/*
 * Binds customer reminder rows for a visit-record list, showing each row's header, names, submit
 * time and a countdown to its end time that flips to an overdue state once it runs out. Full binds
 * go through the three-argument convert, while a bind with payloads refreshes only the edit button
 * and timer text. Both paths and formatCountdown measure remaining time as endTime minus the time
 * elapsed since startTimeMillis, so that field must be set before binding. Rows are removed by
 * localId, and the top tip shows the count stored through setTouchCount.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView

/**
 * 回访记录-未回访-适配器
 */
class CustomerVisitRecordAdapter(
    data: MutableList<CustomerReminder>,
    val itemClickListener: (CustomerReminder) -> Unit,
    val headerClickListener: (CustomerReminder) -> Unit
) : BaseListAdapter2<CustomerReminder, BaseViewHolder3>(
    R.layout.br_m_insurance_item_customer_visit_records_un_upload,
    data
) {

    /**
     * Shown only in the first row's top tip; setting it does not notify the adapter, so a new
     * value appears on the next bind.
     */
    private var touchCount = 0

    /**
     * Baseline for elapsed time: remaining = endTime - (now - startTimeMillis); with 0, endTime is
     * compared straight against the current epoch time.
     */
    var startTimeMillis: Long = 0

    override fun convert(helper: BaseViewHolder3?, item: CustomerReminder?, position: Int, payloads: MutableList<Any>) {
        super.convert(helper, item, position, payloads)
        // Empty payloads mean a full bind, which the three-argument convert handles; otherwise
        // only the button and countdown below are refreshed.
        if (payloads.isEmpty()) return


        val btnEdit = helper?.getView<TextView>(R.id.tv_edit)

        val timeView = helper?.getView<TextView>(R.id.time)

        // A null record or endTime counts as 0, so such a row is always shown as overdue.
        val showDetail = (item?.record?.endTime ?: 0) - (System.currentTimeMillis() - startTimeMillis) <= 0

        if (showDetail) {
            //已逾期
            btnEdit?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_item_show_detail)
            timeView?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_646464))
            timeView?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_item_over_time)
        } else {
            //展示倒计时
            btnEdit?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_item_dispose_now)
            timeView?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_ff3838))
            timeView?.text = InsuranceApplication.application.getString(
                R.string.br_m_insurance_customer_visit_records_list_visit_overdue_time,
                formatCountdown(item?.record?.endTime)
            )
        }
    }

    /**
     * Removes every row whose localId matches, not just the first, and returns how many rows
     * remain.
     */
    fun removeByLocalId(localId: String): Int {
        val size = data.size

        val iterator = data.iterator()

        while (iterator.hasNext()) {
            val element = iterator.next()
            if (element.localId == localId) {
                iterator.remove()
            }
        }

        // Notifies only when something was removed, so a missing id causes no redraw.
        if (size != data.size) {
            notifyDataSetChanged()
        }

        return data.size
    }

    /**
     * Formats the remaining time as two-digit hours, minutes and seconds; a null endTime yields
     * all zeros.
     */
    fun formatCountdown(endTime: Long?): CharSequence {
        val stringBuilder = StringBuilder()
        if (endTime == null) {
            stringBuilder.append("00小时00分00秒")
            return stringBuilder
        }

        // Integer division truncates to whole seconds. Example: remaining 3,725,000 ms gives 3725
        // s, 62 min and 1 h, which formats as 01小时02分05秒.
        val countdown = (endTime - (System.currentTimeMillis() - startTimeMillis)) / 1000

        val min = countdown / 60

        // Hours are not capped at 24, so a wait of several days shows as e.g. 50小时; past 99 hours
        // the field grows beyond two digits.
        val hour = min / 60
        if (hour < 10) {
            stringBuilder.append(0)
        }
        stringBuilder.append(hour)
            .append("小时")

        // Zero-pads each field that is below 10; the callers only format a value after the overdue
        // check, so it is positive there.
        if (min % 60 < 10) {
            stringBuilder.append(0)
        }

        stringBuilder.append(min % 60)
            .append("分")

        if (countdown % 60 < 10) {
            stringBuilder.append(0)
        }
        stringBuilder.append(countdown % 60)
            .append("秒")

        return stringBuilder
    }

    /**
     * The full bind: sets the tip, spacer, header, texts, countdown state and both click listeners
     * for one row.
     */
    override fun convert(helper: BaseViewHolder3, item: CustomerReminder, position: Int) {

        helper.getView<TextView>(R.id.tv_top_tip)
            .apply {
                // The tip is shown above the first row only.
                visibility = if (position == 0) View.VISIBLE else View.GONE
            }
            .text = InsuranceApplication.application.getString(R.string.br_m_insurance_tv_touch_count_top_tip, touchCount)

        // Kept INVISIBLE rather than GONE on the first row, so it still takes up its space there.
        helper.getView<View>(R.id.view_null).visibility = if (position == 0) View.INVISIBLE else View.VISIBLE

        val headerView = helper.getView<BrHeaderView>(R.id.bhv_header)
        // The name passed to the header prefers remarkName, then name, then the unknown-name
        // string when both are empty.
        headerView.setHeaderUrl(
            item.record?.head,
            item.record?.getCustomerId(),
            if (TextUtils.isEmpty(item.record?.remarkName))
                if (TextUtils.isEmpty(item.record?.name))
                    InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
                else item.record?.name
            else
                item.record?.remarkName
        )

        helper.setText(R.id.submit_time, DateFormatUtils.formatRelativeDay(item.record?.createTime ?: 0))
        helper.setText(R.id.name, item.record?.getDisplayName() ?: "")

        //找到倒计时view
        //如果已经逾期，应该展示 处理匹配详情

        val btnEdit = helper.getView<TextView>(R.id.tv_edit)
        val timeView = helper.getView<TextView>(R.id.time)
        // Same overdue test as the payload path: once the remaining time reaches zero or below,
        // the row shows the detail action and the grey overdue text instead of the red countdown.
        val showDetail = (item.record?.endTime ?: 0) - (System.currentTimeMillis() - startTimeMillis) <= 0

        if (showDetail) {
            //已逾期
            btnEdit?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_item_show_detail)
            timeView?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_646464))
            timeView?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_item_over_time)
        } else {
            //展示倒计时
            btnEdit?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_item_dispose_now)
            timeView?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_ff3838))
            timeView?.text = InsuranceApplication.application.getString(
                R.string.br_m_insurance_customer_visit_records_list_visit_overdue_time,
                formatCountdown(item.record?.endTime)
            )
        }

        helper.setOnClickListener(R.id.bhv_header) {
            headerClickListener.invoke(item)
        }

        helper.itemView.setOnClickListener {
            itemClickListener.invoke(item)
        }


    }

    /**
     * Left empty; all binding happens in the overloads that take a position.
     */
    override fun convert(helper: BaseViewHolder3, item: CustomerReminder) {}

    fun setTouchCount(touchCount: Int) {
        this.touchCount = touchCount
    }
}
