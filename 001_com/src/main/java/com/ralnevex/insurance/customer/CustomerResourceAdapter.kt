/*
 * Renders one customer-resource row per entity: avatar, name, an optional type badge, source, task
 * tip and description, plus a birthday mark. Each bind sets visibility explicitly in both
 * directions, so a reused row never keeps the previous entity's state. Taps on the row, the
 * follow-up button and the call button go back to the caller through three callbacks. The birthday
 * mark depends on `currentTime`, which the caller must set before rows are bound.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView

/**
 * Each callback receives the entity of the row that was tapped. `data` is kept as `items` so that
 * `clearItems` can empty that same list.
 */
class CustomerResourceAdapter(
    data: ArrayList<ResourceCustomerEntity>,
    private val followUpClick: ((ResourceCustomerEntity) -> Unit),
    private val callPhoneClick: ((ResourceCustomerEntity) -> Unit),
    private val itemClick: ((ResourceCustomerEntity) -> Unit))
    :
    BaseListAdapter2<ResourceCustomerEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_customer_resource, data) {
    private val items: ArrayList<ResourceCustomerEntity> = data
    /**
     * Time in milliseconds whose month-day is compared with each birthday. It stays 0 until the
     * caller assigns it, so until then every birthday is compared against the month-day of time
     * zero.
     */
    var currentTime: Long = 0

    override fun convert(helper: BaseViewHolder2?, item: ResourceCustomerEntity?) {
        // A null item returns early, which leaves the row's views as they were last bound.
        if (item == null) return

        helper?.getView<BrHeaderView>(R.id.bhv_header)?.let { view ->
            view.setHeaderUrl(item.head, item.customerId, item.getDisplayName())
        }

        helper?.getView<TextView>(R.id.tv_name)?.let { view ->
            view.text = item.getDisplayName()
        }

        // Only types 1 and 2 show the badge, each with its own text and background; any other
        // value hides it.
        when(item.customerType) {
            1-> {
                helper?.setVisible(R.id.tv_type, true)
                helper?.setText(R.id.tv_type, InsuranceApplication.application.getString(R.string.br_m_insurance_customer_resource_type_inactive))
                helper?.setBackgroundResource(R.id.tv_type, R.drawable.br_m_insurance_bg_ff9074_fc3d58_lr_50round)
            }
            2-> {
                helper?.setVisible(R.id.tv_type, true)
                helper?.setText(R.id.tv_type, InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_12))
                helper?.setBackgroundResource(R.id.tv_type, R.drawable.br_m_insurance_bg_49d7f1_32b4fc_lr_50round)
            }
            else-> {
                helper?.setVisible(R.id.tv_type, false)
            }
        }

        helper?.setText(R.id.tv_from, item.sourceDesc)

        // The tip is hidden when the title is null or empty, but its text is still assigned.
        helper?.getView<TextView>(R.id.tv_task_tip)?.let { view ->
            if(item.title.isNullOrEmpty()){
                view.visibility = View.GONE
            }else{
                view.visibility = View.VISIBLE
            }
            view.text = item.title
        }

        helper?.setText(R.id.tv_task, item.desc)

        // 绑定点击点击事件
        helper?.setOnClickListener(R.id.rl_container,  View.OnClickListener {
            itemClick.invoke(item)
        })
        helper?.setOnClickListener(R.id.tv_follow_up,  View.OnClickListener {
            followUpClick.invoke(item)
        })
        // The call button is hidden when there are no phone items; its listener is attached either
        // way.
        helper?.getView<TextView>(R.id.tv_call)?.let { view ->
            if(item.allPhoneItems.isNullOrEmpty()){
                view.visibility = View.GONE
            }else{
                view.visibility = View.VISIBLE
            }
            view.setOnClickListener {
                callPhoneClick.invoke(item)
            }
        }

        try {
            val iv = helper?.getView<ImageView>(R.id.iv_birthday)
            // The mark is hidden first, so a failed conversion or a null birthday leaves it
            // hidden.
            iv?.visibility = View.GONE
            // show the birthday mark when the birthday's month-day matches the current day
            item.birthday?.apply {
                if (iv != null) {
                    // Both times use the same month-day pattern, so the year is ignored. A
                    // birthday on any 15 March matches a `currentTime` on 15 March of any year.
                    val b= DateFormatUtils.formatMillis(toLong(),DateFormatUtils.monthDayDash.get())
                    val c = DateFormatUtils.formatMillis(currentTime,DateFormatUtils.monthDayDash.get())
                    iv.visibility = if(b == c) View.VISIBLE else View.GONE
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * Empties the list passed in as `data` and redraws every row.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

}
