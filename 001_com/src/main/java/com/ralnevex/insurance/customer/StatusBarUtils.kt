package com.ralnevex.insurance.customer

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat

/**
 * Colours the status bar of an activity and picks dark or light status-bar icons. A colour
 * resource of 0 leaves the bar transparent. With drawBehind the content is laid out under the
 * status bar.
 */
object StatusBarUtils {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorRes: Int, darkText: Boolean) {
        setStatusBar(activity, colorRes, darkText, false)
    }

    @JvmStatic
    fun setStatusBar(activity: Activity, colorRes: Int, darkText: Boolean) {
        setStatusBar(activity, colorRes, darkText, false)
    }

    @JvmStatic
    fun setStatusBar(activity: Activity, colorRes: Int, darkText: Boolean, drawBehind: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = if (colorRes == 0) 0 else ContextCompat.getColor(activity, colorRes)
        var flags = window.decorView.systemUiVisibility
        flags = if (darkText) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        flags = if (drawBehind) {
            flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            flags and (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE).inv()
        }
        window.decorView.systemUiVisibility = flags
    }

    @JvmStatic
    fun setStatusBarMode(activity: Activity, colorRes: Int, darkText: Boolean, drawBehind: Boolean) {
        setStatusBar(activity, colorRes, darkText, drawBehind)
    }

    /**
     * Hides the status bar while fullScreen is true and shows it again otherwise.
     */
    @JvmStatic
    fun setFullScreen(activity: Activity, fullScreen: Boolean) {
        if (fullScreen) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
