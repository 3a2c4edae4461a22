/*
 * Binds customer rows into a list item: avatar, name, gender icon, source label, birthday marker,
 * call button and click callbacks. Each convert call sets every view from the item and routes taps
 * to the three lambdas passed to the constructor. The birthday marker depends on currentTime,
 * which callers supply through setCurrentTime, so that value should be set before the rows are
 * bound.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView
import com.util.DateFormatUtils.formatMillis
import com.util.DateFormatUtils.monthDayDash

class CustomerListAdapter3 (
    val items: ArrayList<CustomerEntity3>,
    val followUpClick: (CustomerEntity3) -> Unit,
    val callPhoneClick: (CustomerEntity3) -> Unit,
    val itemClick: (CustomerEntity3) -> Unit
) :
    BaseListAdapter2<CustomerEntity3, BaseViewHolder3>(
        R.layout.br_m_insurance_item_customer_filter,
        items
    ) {
    /**
     * Reference time for the birthday check. It stays 0 until setCurrentTime is called, and it is
     * compared only by month and day.
     */
    private var currentTime: Long = 0
    /**
     * Clears the same list object that was passed to the constructor, so the caller's list is
     * emptied too.
     */
    fun clearItems(){
        items.clear()
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder3?, item: CustomerEntity3?) {
        item?.run {
            val ivHeader = helper?.getView<BrHeaderView>(R.id.bhv_header)
            ivHeader?.setHeaderUrl(head,customerId,getDisplayName())

            //姓名及备注
            val tvName = helper?.getView<TextView>(R.id.tv_name)
            tvName?.text = getDisplayName()

            // Without a gender icon the name loses its right padding, so it does not keep space
            // for an icon that is hidden.
            if (sex.isNullOrEmpty()) {
                helper?.setVisible(R.id.iv_gender,false)
                tvName?.setPadding(0, 0, 0, 0)
            } else {
                helper?.setVisible(R.id.iv_gender,true)
                //显示性别图标时给名字右侧留出间距
                tvName?.setPadding(
                    0,
                    0,
                    InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.br_m_insurance_customer_list_item_name),
                    0
                )
                helper?.setImageResource(R.id.iv_gender,CustomerDisplayUtils.getGenderIcon(sex))
            }

            //客户来源
            val tvSource = helper?.getView<TextView>(R.id.tv_source)
            // Each label is followed by a comma, which is cut off before the text is shown.
            val builder = StringBuilder()
            // A non-empty sourceDesc always wins. Otherwise only the first matching type in this
            // chain is used, so custTypes [1, 9] shows the label for 9.
            if (!sourceDesc.isNullOrEmpty()) {
                builder.append(sourceDesc)
                builder.append(",")
            } else {
                if (custTypes?.contains(9) == true) {
                    builder.append(
                        InsuranceApplication.application
                            .getString(R.string.br_m_insurance_customer_manager_list_from_xiaotuo)
                    )
                    builder.append(",")
                } else if (custTypes?.contains(8) == true) {
                    builder.append(
                        InsuranceApplication.application
                            .getString(R.string.br_m_insurance_customer_manager_list_from_contact)
                    )
                    builder.append(",")
                } else if (custTypes?.contains(1) == true) {
                    builder.append(
                        InsuranceApplication.application
                            .getString(R.string.br_m_insurance_customer_manager_list_from_wx_1)
                    )
                    builder.append(",")
                } else if (custTypes?.contains(2) == true) {
                    builder.append(
                        InsuranceApplication.application
                            .getString(R.string.br_m_insurance_customer_manager_list_from_wx_2)
                    )
                    builder.append(",")
                } else if (custTypes?.contains(11) == true || custTypes?.contains(12) == true) {
                    builder.append(
                        InsuranceApplication.application
                            .getString(R.string.br_m_insurance_customer_manager_list_from_activity)
                    )
                    builder.append(",")
                } else if (custTypes?.contains(13) == true) {
                    builder.append(
                        InsuranceApplication.application
                            .getString(R.string.br_m_insurance_customer_manager_list_from_resource)
                    )
                    builder.append(",")
                }
            }
            val source = builder.toString()
            // INVISIBLE rather than GONE, so the row keeps the same height when there is no source
            // label.
            if (source.isEmpty()) {
                tvSource?.setVisibility(View.INVISIBLE)
            } else {
                tvSource?.setVisibility(View.VISIBLE)
                // Drops the trailing comma: "abc," becomes "abc".
                tvSource?.setText(source.subSequence(0, source.length - 1))
            }

            val ivBirthday = helper?.getView<ImageView>(R.id.iv_birthday)
            // Hidden first, so the icon appears only when a birthday exists and matches today's
            // month and day.
            ivBirthday?.setVisibility(View.GONE)
            if (birthday != null && ivBirthday != null) {
                val birthdayStr = formatMillis(
                    birthday!!.toLong(),
                    monthDayDash.get()
                )
                val nowDayStr = formatMillis(
                    currentTime,
                    monthDayDash.get()
                )
                // The year is ignored: a birthday formatted as 03-15 matches any currentTime that
                // formats to 03-15.
                ivBirthday.setVisibility(if (birthdayStr == nowDayStr) View.VISIBLE else View.GONE)
            }

            //拨打电话
            val tvCall = helper?.getView<TextView>(R.id.tv_call)
            tvCall?.run {
                // The call button is shown only when the customer has at least one contact item.
                visibility = if (getContactItems().isEmpty()) View.GONE else View.VISIBLE
            }
            // Each lambda captures the item bound in this call, so a tap reports the customer
            // shown in that row.
            tvCall?.setOnClickListener {
                callPhoneClick.invoke(item)
            }

            //列表点击事件
            helper?.setOnClickListener(R.id.rl_container) { itemClick.invoke(item) }

            //跟进
            helper?.setOnClickListener(R.id.tv_follow_up) { followUpClick.invoke(item) }
        }
    }

    /**
     * The name implies server time, but any millisecond value is accepted and used from the next
     * bind.
     */
    fun setCurrentTime(serverTime: Long) {
        currentTime = serverTime
    }

}
