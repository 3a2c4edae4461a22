/*
 * Shows a layout with three bubble images over a background. show makes each bubble visible and
 * starts a bounce on it through startBounce. hide sets the bubbles to GONE and clears their
 * animations.
 */
package com.ralnevex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ralnevex.insurance.customer.startBounce

class BgBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Null when the inflated layout has no view with the matching id; every use reaches these
     * fields through safe calls.
     */
    val bubble1 : ImageView?
    val bubble2 : ImageView?
    val bubble3 : ImageView?

    init {
        inflate(context, R.layout.br_lib_widget_view_bg_bubble, this)

        bubble1 = findViewById(R.id.iv_bubble_1)
        bubble2 = findViewById(R.id.iv_bubble_2)
        bubble3 = findViewById(R.id.iv_bubble_3)

    }

    fun show(){
        bubble1?.visibility = View.VISIBLE
        bubble2?.visibility = View.VISIBLE
        bubble3?.visibility = View.VISIBLE

        startBounce(bubble1)
        startBounce(bubble2)
        startBounce(bubble3)
    }

    fun hide(){
        bubble1?.visibility = View.GONE
        bubble2?.visibility = View.GONE
        bubble3?.visibility = View.GONE

        // Removes any View animation still attached after hiding, so a later show starts from a
        // clean state.
        bubble1?.clearAnimation()
        bubble2?.clearAnimation()
        bubble3?.clearAnimation()
    }
}
