/*
 * Binds each customer row in a list. It shows the avatar and name, an optional gender icon, one
 * type badge, one source label, a birthday icon and a call button, and wires three click callbacks
 * back to the caller. The birthday check reads currentTime, which starts at 0 and only changes
 * through updateCurrentTime, so the caller should set it before rows are bound.
 */
package com.ralnevex.insurance.customer

import com.customer.MeetCustomerEntity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView

class CustomerCategoryAdapter(
    private val items: ArrayList<MeetCustomerEntity>,
    private val onFollowUpClick: (MeetCustomerEntity) -> Unit,
    private val onCallPhoneClick: (MeetCustomerEntity) -> Unit,
    private val onItemClick: (MeetCustomerEntity) -> Unit
) : BaseListAdapter2<MeetCustomerEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_customer_category, items) {

    /**
     * Milliseconds compared against each birthday's month and day; while it stays 0, rows are
     * checked against the epoch date.
     */
    private var currentTime: Long = 0L

    override fun convert(helper: BaseViewHolder2?, item: MeetCustomerEntity?) {
        if (item == null) return
        helper?.getView<BrHeaderView>(R.id.bhv_header)?.setHeaderUrl(item.head, item.customerId, item.getDisplayName())
        helper?.getView<TextView>(R.id.tv_name)?.text = item.getDisplayName()

        // With no sex value the icon is hidden and the name's right padding is cleared. Otherwise
        // the padding reserves room for the icon.
        if (item.sex.isNullOrEmpty()) {
            helper?.setVisible(R.id.iv_gender, false)
            helper?.getView<TextView>(R.id.tv_name)?.setPadding(0, 0, 0, 0)
        } else {
            helper?.setVisible(R.id.iv_gender, true)
            helper?.getView<TextView>(R.id.tv_name)?.setPadding(0, 0, InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.br_m_insurance_customer_list_item_name), 0)
            helper?.setImageResource(R.id.iv_gender, getGenderIcon(item.sex))
        }

        when {
            item.custTypes?.contains(1) == true -> {
                helper?.setVisible(R.id.tv_type, true)
                helper?.setText(R.id.tv_type, InsuranceApplication.application.getString(R.string.br_m_insurance_customer_one_level))
                helper?.setBackgroundResource(R.id.tv_type, R.drawable.br_m_insurance_bg_ff8089_50round)
            }
            item.custTypes?.contains(2) == true -> {
                helper?.setVisible(R.id.tv_type, true)
                helper?.setText(R.id.tv_type, InsuranceApplication.application.getString(R.string.br_m_insurance_customer_two_level))
                helper?.setBackgroundResource(R.id.tv_type, R.drawable.br_m_insurance_bg_80b6ff_50round)
            }
            item.custTypes?.contains(18) == true -> {
                if (item.agentFlag == true) {
                    helper?.setVisible(R.id.tv_type, true)
                    helper?.setText(R.id.tv_type, InsuranceApplication.application.getString(R.string.br_m_insurance_customer_is_agent))
                    helper?.setBackgroundResource(R.id.tv_type, R.drawable.br_m_insurance_bg_f83d5c_fd7790_fa6b64_rl_50round)
                } else {
                    helper?.setVisible(R.id.tv_type, false)
                }
            }
            else -> {
                helper?.setVisible(R.id.tv_type, false)
            }
        }

        val sourceTV = helper?.getView<TextView>(R.id.tv_source)
        val source = StringBuilder()
        // A non-empty sourceDesc wins over every type. Otherwise the first matching type picks one
        // label, so at most one entry is appended, each with a trailing comma that is cut off
        // below. For example, custTypes [13] gives just the resource label.
        when {
            !item.sourceDesc.isNullOrEmpty() -> {
                source.append(item.sourceDesc).append(",")
            }
            item.custTypes?.contains(9) == true -> {
                source.append(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_list_from_xiaotuo)).append(",")
            }
            item.custTypes?.contains(8) == true -> {
                source.append(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_list_from_contact)).append(",")
            }
            item.custTypes?.contains(1) == true -> {
                source.append(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_list_from_wx_1)).append(",")
            }
            item.custTypes?.contains(2) == true -> {
                source.append(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_list_from_wx_2)).append(",")
            }
            item.custTypes?.contains(11) == true || item.custTypes?.contains(12) == true-> {
                source.append(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_list_from_activity)).append(",")
            }
            item.custTypes?.contains(13) == true -> {
                source.append(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_list_from_resource)).append(",")
            }
        }
        val sourceStr = source.toString()
        // INVISIBLE rather than GONE, so the source view keeps its layout space when empty.
        if(sourceStr.isEmpty()) {
            sourceTV?.visibility = View.INVISIBLE
        } else {
            sourceTV?.visibility = View.VISIBLE
            // drop the trailing separator
            sourceTV?.text = sourceStr.subSequence(0, sourceStr.length - 1)
        }

        // Reset on every bind because row views are reused. Without it, an earlier row's visible
        // icon would remain when birthday is null.
        helper?.getView<ImageView>(R.id.iv_birthday)?.visibility = View.GONE
        // birthday is treated as epoch milliseconds. Only the month-day formatting is compared, so
        // the year is ignored.
        if(item.birthday != null) {
            // birthday icon shows when the birthday's formatted date matches currentTime's
            val isBirthday = DateFormatUtils.formatMillis(item.birthday!!.toLong(),
                    DateFormatUtils.monthDayDash.get()) == DateFormatUtils.formatMillis(currentTime,
                    DateFormatUtils.monthDayDash.get())

            helper?.getView<ImageView>(R.id.iv_birthday)?.visibility = if (isBirthday) View.VISIBLE else View.GONE
        }

        val callTV = helper?.getView<TextView>(R.id.tv_call)
        // The button shows only when getContactItems returns a non-empty list. The listener below
        // is attached either way.
        if(callTV != null) callTV.visibility = if (item.getContactItems() != null && item.getContactItems()!!.isNotEmpty()) View.VISIBLE else View.GONE
        callTV?.setOnClickListener {
            onCallPhoneClick.invoke(item)
        }

        // Listeners are set again on every bind so each one captures the item currently in this
        // row.
        helper?.setOnClickListener(R.id.rl_container) {
            onItemClick.invoke(item)
        }

        helper?.setOnClickListener(R.id.tv_follow_up) {
            onFollowUpClick.invoke(item)
        }
    }

    /**
     * Clears the same list passed to the constructor, so the caller's reference is emptied too,
     * then redraws every row.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter. Rows that are already bound keep their birthday state until
     * they are bound again.
     */
    fun updateCurrentTime(time: Long) {
        currentTime = time
    }

}
