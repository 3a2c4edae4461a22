/*
 * Detects the soft keyboard from the window's visible frame on every global layout pass and
 * reports show/hide and height changes to keyboardListener. The observer is added when the view
 * attaches and removed when it detaches, so reports arrive only while attached. isKeyboardShowing
 * reflects the latest pass, and keyboardHeight keeps the last height seen while showing.
 */
package com.ralnevex.common.base.widget.keyboard

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.insurance.customer.ResultCallback8
import com.ralnevex.insurance.customer.ScreenUtils

class KeyboardConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var keyboardShowing = false

    val isKeyboardShowing: Boolean
        get() = keyboardShowing

    var keyboardHeight = 0
    var keyboardListener: ResultCallback8? = null

    // 根据窗口可见区域判断软键盘的显示状态和高度
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {

        val rect = Rect()
        // A MutableContextWrapper is unwrapped one level. If the result is not an Activity, the
        // pass is ignored and no state changes.
        val window = if (context is MutableContextWrapper) (context.baseContext) else context
        val activity = if (window is Activity) window else return@OnGlobalLayoutListener

        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        // Example: a screen of 2400 with rect.bottom at 1500 and a navigation bar of 120 gives
        // 2400 - 1500 - 120 = 780. That is above 2400 / 4 = 600, so the keyboard counts as
        // showing.
        val keyboardHeight =
            screenHeight - rect.bottom - ((if (ScreenUtils.isNavigationBarShown(activity)) ScreenUtils.getNavigationBarHeight(context) else 0))

        var heightChanged = false

        val showing = if (Math.abs(keyboardHeight) > screenHeight / 4) {
            if (this@KeyboardConstraintLayout.keyboardHeight != keyboardHeight) {
                heightChanged = true
            }
            this@KeyboardConstraintLayout.keyboardHeight = keyboardHeight
            true
        } else {
            false
        }

        val changed = keyboardShowing != showing
        keyboardShowing = showing

        val keyboardListener = this@KeyboardConstraintLayout.keyboardListener
        // Fires only when the state flips or the height changes while showing. On hiding, it
        // passes the local computed height, not the stored one.
        if (keyboardListener != null && (heightChanged || changed)) {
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
