/*
 * Click listener for the gift choice of a touch-type dialog: a click calls
 * TouchHelper.confirmTouchType with TouchType.GIFT and the stored activity, customer, index,
 * location, loading view and dialog, then reports the view to analytics.
 */
package com.ralnevex.insurance.function.touch.helper

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.customer.CommonCustomerEntity
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.router.entity.TouchType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class GiftTouchClickListener(
    private val activity: FragmentActivity,
    private val customer: CommonCustomerEntity,
    private val index: Int,
    private val location: LocationInfo?,
    private val loading: ProgressView?,
    private val dialog: Dialog,
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The click is reported only after confirmTouchType returns, so an exception thrown there
        // would skip the report.
        TouchHelper.confirmTouchType(
            activity,
            customer,
            TouchType.GIFT,
            index,
            location,
            loading,
            dialog
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
