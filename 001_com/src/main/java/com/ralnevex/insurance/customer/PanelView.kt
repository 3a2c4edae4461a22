package com.ralnevex.insurance.customer

import android.os.Bundle

/**
 * Show and hide take the same arguments, and data may be null.
 */
interface PanelView:ProgressView {
    fun showPop(data: Bundle?, firstStart: Boolean, disturb: Boolean)
    fun hidePop(data: Bundle?, firstStart: Boolean, disturb: Boolean)
}
