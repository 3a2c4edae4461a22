/*
 * Click listener that only closes the given message dialog and reports the click to the analytics
 * auto-track helper; with a null dialog, the click does nothing but the report.
 */
package com.ralnevex.insurance.function.touch.helper

import android.view.View
import com.ralnevex.insurance.customer.MessageDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class DismissClickListener(
    private val dialog: MessageDialog?,
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        dialog?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
