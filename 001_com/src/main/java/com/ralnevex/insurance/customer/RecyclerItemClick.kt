/*
 * attach creates an instance for a RecyclerView and registers a touch listener that passes each
 * event the RecyclerView offers it to a GestureDetector. On a single tap, the detector finds the
 * child under the finger and hands it, its position and the item count to the listener set by
 * setOnItemClickListener.
 */
package com.ralnevex.insurance.customer

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Item taps of a RecyclerView: the listener gets the tapped item, its adapter position and the
 * adapter's item count. The item views keep their own click listeners.
 */
class RecyclerItemClick private constructor(private val recyclerView: RecyclerView, val mode: Int) {
    private var listener: ProgressListener2? = null

    fun setOnItemClickListener(listener: ProgressListener2): RecyclerItemClick {
        this.listener = listener
        return this
    }

    private val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
            val position = recyclerView.getChildAdapterPosition(child)
            // A child whose adapter position is not yet known gives NO_POSITION and gets no
            // callback.
            if (position == RecyclerView.NO_POSITION) return false
            listener?.onUpdate(TextItem(child), position, recyclerView.adapter?.itemCount ?: 0)
            return false
        }
    })

    companion object {
        @JvmStatic
        fun attach(recyclerView: RecyclerView, mode: Int): RecyclerItemClick {
            val click = RecyclerItemClick(recyclerView, mode)
            recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    click.detector.onTouchEvent(e)
                    // Returning false means the listener never takes over the gesture, so
                    // scrolling and the item views' own clicks still work.
                    return false
                }
            })
            return click
        }
    }
}
