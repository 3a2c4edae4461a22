/*
 * Pages through a fixed list of views that are already built, adding a page's view to the
 * container on instantiate and removing it on destroy. Because the view itself is returned as the
 * page key, isViewFromObject is a plain equality check.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

/**
 * 图片、视图列表适配器
 */
class ViewListPagerAdapter(listViews: List<View>) : PagerAdapter() {

    private val views: List<View>

    init {
        views = listViews
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position], 0)
        return views[position]
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return views.size
    }
}
