package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Screen, status bar and navigation bar sizes, and full-screen switching. */
object ScreenUtils {

    private fun metrics(context: Context?): DisplayMetrics? {
        val ctx = context ?: return null
        val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: return ctx.resources.displayMetrics
        val dm = DisplayMetrics()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealMetrics(dm)
        return dm
    }

    /** Width of the whole display in pixels. */
    @JvmStatic fun getScreenWidth(context: Context?): Int = metrics(context)?.widthPixels ?: 0

    /** Height of the whole display in pixels, system bars included. */
    @JvmStatic fun getScreenHeight(context: Context?): Int = metrics(context)?.heightPixels ?: 0

    @JvmStatic fun screenWidth(context: Context?): Int = getScreenWidth(context)
    @JvmStatic fun screenHeight(context: Context?): Int = getScreenHeight(context)

    private fun dimen(context: Context?, name: String): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic fun getStatusBarHeight(context: Context?): Int = dimen(context, "status_bar_height")

    /** Height of the navigation bar, 0 when the device shows none. */
    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int =
        if (hasNavigationBar(context)) dimen(context, "navigation_bar_height") else 0

    @JvmStatic fun navigationBarHeight(context: Context?): Int = getNavigationBarHeight(context)
    @JvmStatic fun getNavBarHeight(context: Context?): Int = getNavigationBarHeight(context)

    /** True when the display is taller (or wider) than the area the app window gets. */
    @JvmStatic
    fun hasNavigationBar(context: Context?): Boolean {
        val ctx = context ?: return false
        val real = metrics(ctx) ?: return false
        val usable = ctx.resources.displayMetrics
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels
    }

    @JvmStatic fun hasNavBar(context: Context?): Boolean = hasNavigationBar(context)

    /** True when the navigation bar takes space in the activity's window right now. */
    @JvmStatic
    fun isNavigationBarShown(activity: Activity?): Boolean {
        val decor = activity?.window?.decorView ?: return false
        val frame = Rect()
        decor.getWindowVisibleDisplayFrame(frame)
        return decor.rootView.height - frame.bottom > 0 && hasNavigationBar(activity)
    }

    /** Space the navigation bar takes at the bottom of the activity's window. */
    @JvmStatic
    fun getBottomOffset(activity: Activity?): Int =
        if (isNavigationBarShown(activity)) getNavigationBarHeight(activity) else 0

    /** The display rotation: 0, 1, 2 or 3 (Surface.ROTATION_*). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getRotation(context: Context?): Int =
        (context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.rotation ?: 0

    @JvmStatic
    fun isStatusBarVisible(activity: Activity?): Boolean {
        val flags = activity?.window?.attributes?.flags ?: return false
        return flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == 0
    }

    /** Hides (true) or shows (false) the status bar of the activity. */
    @JvmStatic
    fun setFullScreen(activity: Activity?, fullScreen: Boolean) {
        val window = activity?.window ?: return
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity?, @ColorRes colorRes: Int) {
        val act = activity ?: return
        act.window?.statusBarColor = ContextCompat.getColor(act, colorRes)
    }

    /**
     * Calls [listener] with (open, keyboard height) whenever the soft keyboard opens or closes: the
     * keyboard counts as open when it covers more than a quarter of the window.
     */
    @JvmStatic
    fun setKeyboardListener(activity: Activity?, listener: (Boolean, Int) -> Unit) {
        val content = activity?.findViewById<View>(android.R.id.content) ?: return
        var wasOpen = false
        content.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            content.getWindowVisibleDisplayFrame(frame)
            val rootHeight = content.rootView.height
            val covered = rootHeight - frame.bottom
            val open = covered > rootHeight / 4
            if (open != wasOpen) {
                wasOpen = open
                listener(open, if (open) covered else 0)
            }
        }
    }
}
