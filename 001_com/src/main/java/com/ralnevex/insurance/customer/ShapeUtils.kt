package com.ralnevex.insurance.customer

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.CheckBox
import androidx.core.content.ContextCompat

/**
 * Drawables built in code for the picker and album screens: solid rounded rectangles and the
 * checked/unchecked states of a check box.
 */
object ShapeUtils {

    /** A rectangle filled with [color] whose corners have the [radius] in pixels. */
    fun createShape(color: Int, radius: Float): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
    }

    fun solidRoundRect(color: Int, radius: Float): Drawable = createShape(color, radius)

    /** Shows [checked] while the box is checked and [unchecked] otherwise. */
    fun setStateDrawables(checkBox: CheckBox?, checked: Drawable?, unchecked: Drawable?) {
        val box = checkBox ?: return
        box.buttonDrawable = StateListDrawable().apply {
            checked?.let { addState(intArrayOf(android.R.attr.state_checked), it) }
            unchecked?.let { addState(intArrayOf(), it) }
        }
    }

    /** The same from drawable resources. */
    fun applyCheckBoxDrawables(checkBox: CheckBox?, checkedId: Int, uncheckId: Int) {
        val box = checkBox ?: return
        setStateDrawables(box, ContextCompat.getDrawable(box.context, checkedId), ContextCompat.getDrawable(box.context, uncheckId))
    }
}
