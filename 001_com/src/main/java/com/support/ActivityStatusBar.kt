package com.support

import android.app.Activity
import com.ralnevex.insurance.customer.StatusBarUtils

/**
 * Colours this activity's status bar (see StatusBarUtils.setStatusBar).
 */
fun Activity.setStatusBar(colorRes: Int, darkText: Boolean) {
    StatusBarUtils.setStatusBar(this, colorRes, darkText)
}

/**
 * Lays the content out under a transparent status bar, keeping the current icon colour.
 */
fun Activity.applyImmersive() {
    val darkText = window.decorView.systemUiVisibility and android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0
    StatusBarUtils.setStatusBar(this, 0, darkText, true)
}
