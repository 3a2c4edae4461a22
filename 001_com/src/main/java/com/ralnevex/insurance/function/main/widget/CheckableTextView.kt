/*
 * Text view that exposes a checked flag as the android state_checked drawable state, so drawable
 * selectors can style it.
 */
package com.ralnevex.insurance.function.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class CheckableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val checkedState = intArrayOf(android.R.attr.state_checked)
    var mChecked = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the checked state merged below.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, checkedState)
        }
        return drawableState
    }

    fun setChecked(checked: Boolean) {
        // Unchanged values skip the redraw. Writing mChecked directly skips refreshDrawableState,
        // so selectors only update through setChecked.
        if (mChecked == checked) return
        mChecked = checked
        refreshDrawableState()
    }

    val isChecked: Boolean get() = mChecked
}
