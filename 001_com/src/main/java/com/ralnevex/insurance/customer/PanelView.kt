package com.ralnevex.insurance.customer

import android.os.Bundle

/**
 * Show and hide take the same arguments: the card bundle and the two flags.
 */
interface PanelView:ProgressView {
    fun showPop(data: Bundle, firstStart: Boolean, disturb: Boolean)
    fun hidePop(data: Bundle, firstStart: Boolean, disturb: Boolean)
}
