/*
 * Handles custom-action clicks on Umeng notifications. Each click is reported to the Sensors
 * analytics push helper. When the message has a custom payload, toasts are shown and the payload
 * goes to the Router, which opens a page.
 */
package com.ralnevex.umpush

import android.content.Context
import com.ralnevex.insurance.customer.ToastUtils2
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

object UmpushNotificationClickHandler : UmengNotificationClickHandler() {

    override fun dealWithCustomAction(context: Context, msg: UMessage) {

        PushAutoTrackHelper.onUMengNotificationClick(msg)

        // A null or empty payload skips the toasts and navigation; only the tracking call runs.
        if (!msg.custom.isNullOrEmpty()) {
            ToastUtils2.showToast("友盟message点击")

            ToastUtils2.showMessage(msg.text)

            UmpushApplication.getPushClient().startPage(context, msg.custom)

        }
    }
}
