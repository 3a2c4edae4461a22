package com.ralnevex.insurance.customer

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.CompoundButton
import androidx.core.content.ContextCompat

/** The picker's shapes: a solid rounded rectangle and the two-state check box icon. */
object ShapeUtils {

    /** A solid [color] rectangle with corners of [radius] pixels. */
    fun createShape(color: Int, radius: Int): GradientDrawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius.toFloat()
    }

    /** Shows [checked] while the box is checked and [unchecked] otherwise. */
    fun setStateDrawables(checkBox: CompoundButton?, checked: Drawable?, unchecked: Drawable?) {
        val box = checkBox ?: return
        val states = StateListDrawable()
        checked?.let { states.addState(intArrayOf(android.R.attr.state_checked), it) }
        unchecked?.let { states.addState(intArrayOf(), it) }
        box.buttonDrawable = states
    }

    /** The same, from drawable resources. */
    fun applyCheckBoxDrawables(checkBox: CompoundButton?, checkedId: Int, uncheckId: Int) {
        val box = checkBox ?: return
        setStateDrawables(box, ContextCompat.getDrawable(box.context, checkedId), ContextCompat.getDrawable(box.context, uncheckId))
    }
}
