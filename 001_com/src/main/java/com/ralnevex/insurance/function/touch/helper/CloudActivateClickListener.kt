/*
 * Click listener that opens the cloud activation screen from the stored activity, then dismisses
 * the optional message dialog and reports the click to the analytics auto-track helper.
 */
package com.ralnevex.insurance.function.touch.helper

import android.app.Activity
import android.view.View
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.function.cloudactivate.activity.CloudActivationActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CloudActivateClickListener(
    private val activity: Activity,
    private val dialog: MessageDialog?,
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        CloudActivationActivity.start(activity)
        // A null dialog is skipped, and the activation screen has already been launched by then.
        dialog?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
