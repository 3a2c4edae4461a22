/*
 * Location callback that ignores the location it receives, even a null one, and starts the CS
 * order-state query through TouchHelper.
 */
package com.ralnevex.insurance.function.touch.helper

import android.app.Activity

import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.customer.LocationInfo

/**
 * Location callback that queries the CS order state
 */
class CsOrderLocationCallback(private val activity: Activity) : LocationHelper.LocationCallback {
    override fun onResult(location: LocationInfo?) {
        TouchHelper.startQueryCsOrderState(activity)
    }
}
