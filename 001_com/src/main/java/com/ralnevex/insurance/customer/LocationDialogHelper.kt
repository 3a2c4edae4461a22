/*
 * Shows a confirm dialog about a failed location fix and sends its button to a settings screen.
 * The message depends on whether location services are on: when on, the caller's text or a default
 * is used; when off, a fixed hint is shown. The click handler checks the state again when tapped,
 * so it acts on the setting at that moment.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.ralnevex.common.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 定位开关Dialog辅助类
 */
object LocationDialogHelper {

    fun showLocationTips(context: Context?, locationTips: String? = null) {
        // Without a context no dialog is shown.
        if (context == null) return
        val cancel = context.getString(R.string.br_hint)
        // locationTips is used only when location services are on and is ignored otherwise.
        val content = if(LocationServiceChecker.isLocationEnabled(context)) {
            locationTips ?: context.getString(R.string.br_location_fail_tips1)
        } else {
            context.getString(R.string.br_location_fail_tips2)
        }
        val sure = context.getString(R.string.br_go_setting)
        DialogUtils.showConfirmDialog(
            context,
            cancel,
            content,
            btnCancel = sure,
            okClickListener = View.OnClickListener { onGoSettingClick(context, it) }
        )
    }

    @JvmStatic
    @SensorsDataInstrumented
    fun onGoSettingClick(context: Context, v: View) {
        // Checked again at click time, since the user may have changed the setting while the
        // dialog was open.
        if (LocationServiceChecker.isLocationEnabled(context)) {
            LocationSettingsHelper.openLocationSettings(context)
        } else {
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        // The click is reported to the analytics SDK after the settings screen has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


}
