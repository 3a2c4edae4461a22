/*
 * Click handler that passes customerId with code 3 to the holder container's onSimilarClick, but
 * only when the click guard allows it and the id is non-empty.
 */
package com.ralnevex.insurance.v2.function.gsask2.adapter

import android.view.View
import com.ralnevex.insurance.customer.ClickGuard
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 点击后将 customerId 交给 holder 的回调
 */
class ContactClickListener(
    private val customerId: String?,
    private val holder: GsAskAdapter.InnerSuggestionHolder
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (ClickGuard.canClick()) {
            // A null or empty id does nothing, yet the click is still tracked.
            if (!customerId.isNullOrEmpty()) {
                holder.container.onSimilarClick(customerId, 3)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
