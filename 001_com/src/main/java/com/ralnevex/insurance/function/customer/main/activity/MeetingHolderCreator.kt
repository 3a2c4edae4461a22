/*
 * Tells the banner to use the current-meeting card layout for its items and wraps each inflated
 * item view in an ActivityHolder.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.view.View

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivityHolder

internal class MeetingHolderCreator : CBViewHolderCreator {

    override fun getLayoutId(): Int {
        return R.layout.br_m_insurance_item_customer_visit_current_meeting
    }

    override fun createHolder(itemView: View): ActivityHolder {
        return ActivityHolder(itemView)
    }
}
