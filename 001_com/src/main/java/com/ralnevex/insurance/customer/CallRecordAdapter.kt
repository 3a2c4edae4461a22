/*
 * Binds SignData rows to a call-record list: a relative time label, a name with an unknown
 * fallback, a masked phone and an optional star tag. refreshData either replaces the whole list or
 * appends a page.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import java.util.Calendar
import java.util.Date

class CallRecordAdapter(layoutResId: Int, val dataList: ArrayList<SignData>) : BaseQuickAdapter<SignData, BaseViewHolder3>(layoutResId, dataList) {
    /**
     * A different year always gets the full date-time-minute form, so the day-of-year subtraction
     * below only runs within one calendar year.
     */
    fun formatTime(time: Long): String {
        val dateTime = Date(time)
        val calendar = Calendar.getInstance().apply {
            this.time = dateTime
        }
        val now = Calendar.getInstance()

        return if (now.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            DateFormatUtils.dateTimeMinute.get()?.format(dateTime).orEmpty()
        } else {
            // This is today's day minus the record's day. If today is day 100, then day 99 gives 1
            // (yesterday label), day 101 gives -1 (tomorrow label), and day 98 or 102 falls to the
            // month-day form.
            when (now.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) {
                -1 -> InsuranceApplication.application.getString(R.string.br_m_insurance_tomorrow) + ' ' + DateFormatUtils.hourMinutePadded.get()
                    ?.format(dateTime)

                0 -> DateFormatUtils.timeOfDay.get()?.format(dateTime).orEmpty()
                1 -> InsuranceApplication.application.getString(com.ralnevex.common.R.string.br_yesterday) + ' ' + DateFormatUtils.timeOfDay.get()?.format(dateTime)
                else -> DateFormatUtils.monthDaySecondDash.get()?.format(dateTime).orEmpty()
            }
        }
    }

    override fun convert(holder: BaseViewHolder3, item: SignData) {
        holder.getView<TextView>(R.id.tv_time)?.run {
            // When signDate is null, the time text is cleared.
            text = item.signDate?.let {
                formatTime(it)
            }.orEmpty()


        }

        holder.getView<TextView>(R.id.tv_name)?.run {
            if (item.name.isNullOrEmpty()) {
                text = InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
            } else {
                text = item.name
            }
        }
        val phoneLayout = holder.getView<LinearLayout>(R.id.ll_phone)
        val phoneText = holder.getView<TextView>(R.id.tv_phone)
        // Both visibility branches are set because rows are recycled. A non-empty number is shown
        // with its middle masked.
        if (item.phone.isNullOrEmpty()) {
            phoneLayout?.visibility = View.GONE
        } else {
            phoneLayout?.visibility = View.VISIBLE
            phoneText?.text = PhoneFormatter.maskMiddle(item.phone)
        }

        // Visibility follows starName, so an empty star name hides the tag even though its
        // background and text are still applied.
        holder.getView<TextView>(R.id.starTag).run {
            setBackgroundResource(item.starBackground)
            text = item.starName
            visibility = if (item.starName.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * When isRefresh is true, the new rows replace all rows; when false, they are appended after
     * the existing ones.
     */
    fun refreshData(it: ArrayList<SignData>, isRefresh: Boolean) {
        if (isRefresh) {
            setNewData(it)
        } else {
            addData(it)
        }
    }
}
