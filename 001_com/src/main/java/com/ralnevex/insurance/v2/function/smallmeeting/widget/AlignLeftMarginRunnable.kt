/*
 * Applies the marker's reverse-landscape LayoutParams. When that slot is empty, it builds them
 * once: anchored bottom-start, with a left margin equal to the space left beside the view.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget

class AlignLeftMarginRunnable(
    private val layout: DragWaterMarkerLayout,
    private val view: WaterMarkerContainerView
) : Runnable {
    override fun run() {
        if (layout.leftLayoutParams == null) {
            val ll =
                androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT, androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT)
            ll.bottomToBottom = layout.id
            ll.startToStart = layout.id
            // Example: layout width 1080 and view width 400 give leftMargin 680, so in a
            // left-to-right layout the view ends flush with the right edge.
            ll.leftMargin = layout.width - view.width
            layout.leftLayoutParams = ll
        }
        view.layoutParams = layout.leftLayoutParams
    }
}
