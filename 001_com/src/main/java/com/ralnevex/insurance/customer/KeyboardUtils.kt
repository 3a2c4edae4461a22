/*
 * Wraps InputMethodManager to hide or show the soft keyboard. Every alias funnels into one hide or
 * one show method, and a null activity or view makes each call do nothing.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object KeyboardUtils {

    private fun imm(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Hides the keyboard of the activity's focused view (or of its window when nothing has focus). */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val act = activity ?: return
        // Falls back to the decor view, so the window token still exists when nothing holds focus.
        // With neither, nothing happens.
        val view = act.currentFocus ?: act.window?.decorView ?: return
        // Flags 0 hide the keyboard however it was opened.
        imm(act).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(view: View?) {
        val v = view ?: return
        imm(v.context).hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * These aliases forward to hideKeyboard unchanged.
     */
    @JvmStatic fun hideSoftInput(activity: Activity?) = hideKeyboard(activity)
    @JvmStatic fun hideSoftInput(view: View?) = hideKeyboard(view)
    @JvmStatic fun hide(activity: Activity?) = hideKeyboard(activity)
    @JvmStatic fun hide(view: View?) = hideKeyboard(view)

    /** Focuses the view and opens the keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View?) {
        val v = view ?: return
        // The view is made focusable before requestFocus, so it can become the input target that
        // showSoftInput opens the keyboard for.
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        v.requestFocus()
        imm(v.context).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The same after [delayMillis], for views that are not laid out yet. */
    @JvmStatic
    fun showKeyboard(view: View?, delayMillis: Long) {
        // Runs on the view's UI thread after the delay, giving layout and focus time to settle
        // first.
        view?.postDelayed({ showKeyboard(view) }, delayMillis)
    }

    /**
     * Int delays widen to Long, so each alias acts exactly as showKeyboard(view, delay) does.
     */
    @JvmStatic fun showKeyboard(view: View?, delayMillis: Int) = showKeyboard(view, delayMillis.toLong())
    @JvmStatic fun showKeyboardDelayed(view: View?, delayMillis: Long) = showKeyboard(view, delayMillis)
    @JvmStatic fun showKeyboardDelayed(view: View?, delayMillis: Int) = showKeyboard(view, delayMillis.toLong())
    @JvmStatic fun showSoftInput(view: View?) = showKeyboard(view)
    @JvmStatic fun showSoftInput(view: View?, delayMillis: Long) = showKeyboard(view, delayMillis)
    @JvmStatic fun showSoftInput(view: View?, delayMillis: Int) = showKeyboard(view, delayMillis.toLong())
    @JvmStatic fun showSoftInputDelayed(view: View?, delayMillis: Long) = showKeyboard(view, delayMillis)
    @JvmStatic fun showSoftInputDelayed(view: View?, delayMillis: Int) = showKeyboard(view, delayMillis.toLong())
    @JvmStatic fun show(view: View?) = showKeyboard(view)
}
