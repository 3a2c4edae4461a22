/*
 * Binds a mutable list of Customer records to RecyclerView rows, filling in each row's name,
 * gender icon, avatar, type label, source text, birthday icon and call button. The adapter holds
 * the list and three click callbacks. It passes them to every holder it creates, together with a
 * timestamp taken once when the adapter is built. Each holder routes its row's clicks to those
 * callbacks and then reports the clicked view to the Sensors Data tracking helper.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.insurance.R
import com.support.formatMillis
import com.util.DateFormatUtils
import com.ralnevex.widget.BrHeaderView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotterknife.bindView

/**
 * 客户列表
 */
class CustomerListAdapter2(
        private val items: MutableList<Customer>,
        private val followUpClick: (Customer) -> Unit,
        private val callPhoneClick: (Customer) -> Unit,
        private val itemClick: (Customer) -> Unit
) : RecyclerView.Adapter<CustomerListAdapter2.CustomerViewHolder>() {
    /**
     * Set once when the adapter is constructed and shared by all holders, so the birthday check
     * compares against the time the adapter was built, not the time a row is bound.
     */
    private var createTime : Long = System.currentTimeMillis()

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CustomerViewHolder {
        val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.br_m_insurance_item_total_customer, parent, false)
        return CustomerViewHolder(rootView,createTime, callPhoneClick, followUpClick, itemClick)
    }

    override fun onBindViewHolder(holder: CustomerViewHolder, i: Int) = holder.bind(items[i])

    override fun getItemCount() = items.size

    inner class CustomerViewHolder(
            private val rootView: View,
            private val bindTime: Long,
            private val callPhoneClick: (Customer) -> Unit,
            private val followUpClick: (Customer) -> Unit,
            private val itemClick: (Customer) -> Unit
    ) : RecyclerView.ViewHolder(rootView) {

        private val tvName: TextView by bindView(R.id.tv_name)
        private val brHead: BrHeaderView by bindView(R.id.bhv_header)
        private val ivGender: ImageView by bindView(R.id.iv_gender)
        private val tvFollowUp: TextView by bindView(R.id.tv_follow_up)
        private val tvCall: TextView by bindView(R.id.tv_call)
        private val tvSourceDes: TextView by bindView(R.id.tv_source_des)
        private val ivBirthday: ImageView by bindView(R.id.iv_birthday)
        private val tvType: TextView by bindView(R.id.tv_type)

        /**
         * The callback runs before the tracking call, so tracking follows whatever the caller does
         * with the click.
         */
        @SensorsDataInstrumented
        fun onCallPhoneClick(entity: Customer, v: View) {
            callPhoneClick(entity)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        @SensorsDataInstrumented
        fun onItemClick(entity: Customer, v: View) {
            itemClick(entity)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        @SensorsDataInstrumented
        fun onFollowUpClick(entity: Customer, v: View) {
            followUpClick(entity)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        fun bind(entity: Customer) {
            //姓名
            tvName?.text = entity.getDisplayName()

            //性别
            if (entity.sex.isNullOrEmpty()) {
                // With no sex value the icon is hidden and the name's right padding is removed;
                // otherwise the padding leaves room beside the name for the icon.
                ivGender?.visibility = View.GONE
                tvName?.setPadding(0, 0, 0, 0)
            } else {
                ivGender?.visibility = View.VISIBLE
                ivGender?.setBackgroundResource(getGenderIcon(entity.sex))
                tvName?.setPadding(0, 0, rootView.context.resources.getDimensionPixelOffset(R.dimen.br_m_insurance_customer_list_item_name), 0)
            }

            //头像
            brHead?.setHeaderUrl(entity.head, entity.effectiveId, entity.getDisplayName())

            //类型
            if (entity.custTypes.isNullOrEmpty()) {
                tvType?.visibility = View.GONE
            } else {
                // The label is shown only when the list contains 12; any other set of values
                // leaves it hidden.
                tvType?.visibility = if (entity.custTypes.contains(12)) View.VISIBLE else View.GONE
                //类型10 放在最前面
                if (entity.custTypes.contains(10)) {
                    // This reorders the Customer's own list, so moving 10 to index 0 persists
                    // beyond this bind; remove(10) removes the element 10, not index 10.
                    entity.custTypes.remove(10)
                    entity.custTypes.add(0, 10)
                }
            }

            //来源
            tvSourceDes?.visibility = if (!entity.sourceDesc.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
            // INVISIBLE rather than GONE keeps the source line's space in the row layout when
            // there is no text.
            tvSourceDes?.text = entity.sourceDesc

            //生日 显示为当天
            if (entity.birthDayStr.isNullOrEmpty()) {
                ivBirthday?.visibility = View.GONE
            } else {
                val birthday = entity.birthDayStr

                birthday?.let {
                    // birthDayStr is parsed as milliseconds and formatted with the same
                    // monthDayDash pattern as bindTime; the icon appears only when the two
                    // formatted strings are equal.
                    var birthdayLong = birthday.toLong()
                    var birthdayMonthDayStr = birthdayLong.formatMillis(DateFormatUtils.monthDayDash.get())
                    var createTimeStr = bindTime.formatMillis(DateFormatUtils.monthDayDash.get())

                    ivBirthday?.visibility = if (birthdayMonthDayStr == createTimeStr) View.VISIBLE else View.GONE
                }
            }

            //拨打电话
            tvCall?.visibility = if (entity.buildPhoneEntries().isNullOrEmpty()) View.GONE else View.VISIBLE

            // Listeners are reassigned on every bind and capture this entity, so a recycled holder
            // never reports its previous row's customer.
            tvFollowUp?.setOnClickListener {
                onFollowUpClick(entity, it)
            }

            tvCall?.setOnClickListener {
                onCallPhoneClick(entity, it)
            }

            rootView.setOnClickListener {
                onItemClick(entity, it)
            }
        }
    }
}
