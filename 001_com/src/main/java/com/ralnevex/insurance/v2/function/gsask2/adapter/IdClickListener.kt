/*
 * Click handler that converts the item's customerId to a Long and passes it to the holder's
 * customerClick, when the click guard allows it and the id is present.
 */
package com.ralnevex.insurance.v2.function.gsask2.adapter

import android.view.View
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerAnswerItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 点击后将 customerId 交给 holder 的 customerClick
 */
class IdClickListener(private val item: CustomerAnswerItem, private val holder: GsAskAdapter.CustomerHolder) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (ClickGuard.canClick()) {
            item.customerId?.let {
                holder.customerClick(it.toLong())
            }
        }
        // Tracks every click, including ones the guard rejects and ones with no customerId.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
