/*
 * Holds five TextView fields of the customer manage-record filter bar, each bound by its view id
 * through the findView delegate, plus a current filter type that only this class can change.
 */
package com.ralnevex.insurance.function.customer.managerecord.widget

import android.annotation.SuppressLint
import android.widget.FrameLayout
import android.widget.TextView
import com.ralnevex.insurance.R
import com.shared.findView

@SuppressLint("ViewConstructor")
class CustomerManageRecordFilterView protected constructor(): FrameLayout(null) {

    companion object {

        @JvmField
        val filterItemSelectorRes: Int = R.color
            .br_m_insurance_selector_customer_manage_record_filter_item

        @JvmField
        val warningColorRes: Int = com.ralnevex.common.R.color.br_color_ff3838
    }

    private val mPendingManage: TextView by findView<TextView>(
        R.id.tv_customer_manage_record_pending_manage
    )

    private val mInvited: TextView by findView<TextView>(R.id.tv_customer_manage_record_invited)

    private val mCheckedIn: TextView by findView<TextView>(R.id.tv_customer_manage_record_checked_in)

    private val mCustom: TextView by findView<TextView>(R.id.tv_customer_manage_record_custom)

    private val mAll: TextView by findView<TextView>(R.id.tv_customer_manage_record_all)

    /**
     * Starts at 0; the setter is private, so outside code can read it but not change it.
     */
    var currentType: Int = 0
        private set
}
