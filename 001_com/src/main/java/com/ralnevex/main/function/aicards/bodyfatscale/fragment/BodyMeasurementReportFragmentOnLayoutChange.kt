/*
 * Waits 100 ms on the dispatcher from getDispatcher, then captures shareView into shareBitmap; the
 * result is null when shareView is null.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import com.core.AppDispatchers as CoroutineDispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun BodyMeasurementReportFragment.captureShareBitmap() {
    // Short pause before the share view is captured
    withContext(CoroutineDispatchers.getDispatcher()) {
        delay(100)
    }
    shareBitmap = shareView?.captureBitmap()
}
