/*
 * Click listener that closes the given dialog only when ClickGuard allows the click, and reports
 * every click to the analytics tracker whether or not the dialog was dismissed.
 */
package com.ralnevex.signin.login.activity

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.AppDialog
import com.ralnevex.insurance.customer.ClickGuard

class DismissOnClickListener(val dialog: AppDialog) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (ClickGuard.allowClick()) {
            dialog.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
