package com.support

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.BaseListAdapter2

/**
 * Reports a tap on a row of the list it is added to (addOnItemTouchListener) with the row's
 * view and its position in the adapter's data. Touches still reach the rows.
 */
abstract class RecyclerItemListener : RecyclerView.OnItemTouchListener {

    private var gestureDetector: GestureDetector? = null

    abstract fun onItemClick(adapter: BaseListAdapter2<*, *>?, view: View, position: Int)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val detector = gestureDetector ?: GestureDetector(rv.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                val child = rv.findChildViewUnder(event.x, event.y) ?: return false
                val adapter = rv.adapter as? BaseListAdapter2<*, *>
                // The position in the adapter's data: its header rows (and footer) are none of it.
                val position = rv.getChildAdapterPosition(child) - (adapter?.headerLayoutCount ?: 0)
                if (position < 0 || (adapter != null && position >= adapter.data.size)) return false
                onItemClick(adapter, child, position)
                return true
            }
        }).also { gestureDetector = it }
        detector.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
