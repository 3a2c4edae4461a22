/*
 * Applies the marker's landscape LayoutParams. When that slot is empty, it creates bottom-start
 * anchored params with no margins, which puts the view in the bottom-left corner.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget

import androidx.constraintlayout.widget.ConstraintLayout

class AlignBottomRunnable(
    private val layout: DragWaterMarkerLayout,
    private val view: WaterMarkerContainerView
) : Runnable {
    override fun run() {
        if (layout.defaultLayoutParams == null) {
            val ll = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            ll.bottomToBottom = layout.id
            ll.startToStart = layout.id
            layout.defaultLayoutParams = ll
        }
        // Reuses any slot saved by a drag release or by leaving this orientation.
        view.layoutParams = layout.defaultLayoutParams
    }
}
