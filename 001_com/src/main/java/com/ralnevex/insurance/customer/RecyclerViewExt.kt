/*
 * Smooth-scrolls a RecyclerView to a position, using the same snap preference on both axes.
 */
package com.ralnevex.insurance.customer

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * The default of -1 is LinearSmoothScroller.SNAP_TO_START; with no layout manager, nothing
 * scrolls.
 */
fun RecyclerView.scrollToPositionWithSnap(position: Int, snapPreference: Int = -1) {
	val smoothScroller = object : LinearSmoothScroller(context) {
		override fun getHorizontalSnapPreference(): Int = snapPreference
		override fun getVerticalSnapPreference(): Int = snapPreference
	}
	smoothScroller.targetPosition = position

	layoutManager?.startSmoothScroll(smoothScroller)
}
