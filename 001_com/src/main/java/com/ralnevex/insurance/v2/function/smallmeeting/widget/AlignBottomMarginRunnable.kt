/*
 * Applies the marker's portrait LayoutParams. When that cache slot is empty, it first builds them:
 * anchored bottom-start, with a bottom margin that lifts the view up to the layout's top edge.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget

class AlignBottomMarginRunnable(
    private val layout: DragWaterMarkerLayout,
    private val view: WaterMarkerContainerView
) : Runnable {
    override fun run() {
        if (layout.bottomLayoutParams == null) {
            val ll =
                androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT, androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT)
            ll.bottomToBottom = layout.id
            ll.startToStart = layout.id
            // Example: layout height 1920 and view height 300 give bottomMargin 1620, so the
            // view's top meets the layout's top.
            ll.bottomMargin = layout.height - view.height
            layout.bottomLayoutParams = ll
        }
        // A filled slot, such as one saved by a drag, is reused unchanged.
        view.layoutParams = layout.bottomLayoutParams
    }
}
