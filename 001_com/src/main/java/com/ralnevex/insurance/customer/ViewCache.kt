package com.ralnevex.insurance.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Layouts inflated ahead of time (Context.inflateSkinLayouts): each view waits here for the first
 * screen that uses its layout (BaseActivity, BaseFragment), which takes it once, since a view can
 * have only one parent. get(context) gives the inflater side, get(layoutId) the waiting view.
 */
class ViewCache private constructor(private val context: Context?, val view: View?) {

    /** Inflates layoutId with this cache's context and keeps the view for that layout. */
    fun inflate(layoutId: Int, root: ViewGroup?): View {
        val inflated = LayoutInflater.from(context).inflate(layoutId, root, false)
        synchronized(views) {
            views[layoutId] = ViewCache(null, inflated)
        }
        return inflated
    }

    companion object {
        private val views = HashMap<Int, ViewCache>()

        fun get(context: Context): ViewCache = ViewCache(context, null)

        /** The view waiting for layoutId, or null; it is handed out only once. */
        fun get(layoutId: Int): ViewCache? = synchronized(views) { views.remove(layoutId) }
    }
}
