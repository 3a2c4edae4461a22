/*
 * Binds each ClueCustomer in the supplied list to a row showing avatar, name, optional gender
 * icon, clue text, star rating and a birthday marker. Taps on the row container and on the call
 * button go to the two lambdas given at construction. Callers should set the current time before
 * binding, because the birthday marker compares against it.
 */
package com.ralnevex.insurance.customer

import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.widget.BrStartExponentView
import com.ralnevex.widget.BrHeaderView

class StarMeetingAdapter(
    private val list: ArrayList<ClueCustomer>,
    called: Int,
    private val itemClick: (ClueCustomer) -> Unit,
    private val onPhoneCallClick: (ClueCustomer) -> Unit
) : BaseListAdapter2<ClueCustomer, BaseViewHolder2>(called, list) {

    /**
     * Stays 0 until setCurrentTime is called, and setting it does not refresh rows that are
     * already bound.
     */
    private var currentTime: Long = 0

    /**
     * Empties the same list object passed to the constructor, then redraws every row.
     */
    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    fun setCurrentTime(time: Long) {
        currentTime = time
    }

    override fun convert(helper: BaseViewHolder2?, item: ClueCustomer?) {
        item?.let {
            val bhvHeader = helper?.getView<BrHeaderView>(R.id.bhv_header)
            bhvHeader?.setHeaderUrl(it.head, it.customerId, it.displayName)
            val tvName = helper?.getView<TextView>(R.id.tv_name)
            // A null or empty name shows the fixed placeholder text.
            tvName?.text = if (it.displayName.isNullOrEmpty()) "未知" else it.displayName
            if (it.sex.isNullOrEmpty()) {
                helper?.setVisible(R.id.iv_gender, false)
                // Both branches set visibility and padding, so a reused row never keeps the
                // previous customer's gender layout.
                tvName?.setPadding(0, 0, 0, 0)
            } else {
                helper?.setVisible(R.id.iv_gender, true)
                // Adds right padding from the dimension resource to make room beside the name for
                // the gender icon.
                tvName?.setPadding(
                    0,
                    0,
                    InsuranceApplication.application.resources.getDimensionPixelOffset(
                        R.dimen.br_m_insurance_customer_list_item_name
                    ),
                    0
                )
                helper?.setImageResource(R.id.iv_gender, ImageLoader.getGenderIcon(it.sex))
            }
            helper?.setText(R.id.tv_clue, it.cluesContent)
            val bseStar = helper?.getView<BrStartExponentView>(R.id.bse_star)
            bseStar?.setStar(it.star)
            // The birthday icon shows when the birthday and the current time format to the same value
            it.birthday?.let { birthday ->
                helper?.setVisible(
                    R.id.iv_birthday, DateFormatUtils.formatMillis(
                        birthday.toLong(),
                        DateFormatUtils.monthDayDash.get()
                    ) == DateFormatUtils.formatMillis(currentTime, DateFormatUtils.monthDayDash.get())
                )
            } ?: helper?.setVisible(R.id.iv_birthday, false)

            // The listeners capture this bind's customer, so a reused row reports the customer it
            // currently shows.
            helper?.setOnClickListener(R.id.rl_container) { view ->
                itemClick.invoke(it)
            }
            helper?.setOnClickListener(R.id.tv_call) { view ->
                onPhoneCallClick.invoke(it)
            }
        }
    }
}
