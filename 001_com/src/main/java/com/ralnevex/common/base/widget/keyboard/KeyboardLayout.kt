/*
 * RelativeLayout variant of the same keyboard detection: each global layout pass compares the
 * screen height against the bottom of the visible window frame. It calls the listener given to
 * setKeyboardListener when visibility or height changes. State is private, so callers learn of
 * changes only through that callback. The observer is registered in onAttachedToWindow and removed
 * in onDetachedFromWindow.
 */
package com.ralnevex.common.base.widget.keyboard

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.ralnevex.insurance.customer.ResultCallback8
import com.ralnevex.insurance.customer.ScreenUtils

class KeyboardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var keyboardShowing = false
    /**
     * Updated only while the keyboard counts as showing, so it holds the last open height after
     * the keyboard hides.
     */
    private var keyboardHeight = 0
    private var keyboardListener: ResultCallback8? = null

    fun setKeyboardListener(listener: ResultCallback8?) {
        keyboardListener = listener
    }

    // 根据窗口可见区域判断软键盘的显示状态和高度
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {

        val rect = Rect()
        val window = if (context is MutableContextWrapper) (context.baseContext) else context
        val activity = if (window is Activity) window else return@OnGlobalLayoutListener

        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val keyboardHeight =
            screenHeight - rect.bottom - ((if (ScreenUtils.isNavigationBarShown(activity)) ScreenUtils.getNavigationBarHeight(context) else 0))

        var heightChanged = false

        // Math.abs lets a large negative difference also count as showing. With a screen of 2400
        // the threshold is 600, so a gap of 780 shows and a gap of 0 hides.
        val showing = if (Math.abs(keyboardHeight) > screenHeight / 4) {
            if (this@KeyboardLayout.keyboardHeight != keyboardHeight) {
                heightChanged = true
            }
            this@KeyboardLayout.keyboardHeight = keyboardHeight
            true
        } else {
            false
        }

        val changed = keyboardShowing != showing
        keyboardShowing = showing

        val keyboardListener = this@KeyboardLayout.keyboardListener
        if (keyboardListener != null && (heightChanged || changed)) {
            // Example: if the keyboard resizes from 780 to 700 while open, heightChanged is true
            // and the callback gets (true, 700). Closing gives (false, the computed gap).
            keyboardListener.onResult(showing, keyboardHeight)
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

}
