/*
 * Call-staff click handler: when the click guard allows it and a phone is set, it records a
 * "StaffService" event and dials the number through the holder container's activity.
 */
package com.ralnevex.insurance.v2.function.gsask2.adapter

import android.view.View
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.callPhone
import com.ralnevex.insurance.customer.showMessageAt as trackEvent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 呼叫客服点击：上报事件后拨打电话
 */
class StaffCallClickListener(private val phone: String?, private val holder: GsAskAdapter.FeedbackHolder) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (ClickGuard.canClick()) {
            if (!phone.isNullOrEmpty()) {
                // The event is recorded before the activity check, so it happens even when no call
                // can be made.
                trackEvent("StaffService", mapOf("call_type" to "呼叫客服"))
                val activity = holder.container.compatActivity
                if (activity != null) {
                    activity.callPhone(phone)
                }
            }
        }
        // Runs for every click, whatever the guard decided.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
