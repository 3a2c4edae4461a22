/*
 * Feeds a fixed list of ready-made views to a ViewPager. Each position maps to the view at the
 * same list index.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * viewpager的adapter
 */
class BubblePagerAdapter : PagerAdapter {

    @JvmField
    val views: List<View>

    constructor(mViewList: List<View>) {
        this.views = mViewList
    }

    // 移除一个页面
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The view to remove is found by position, and the passed object is ignored.
        container.removeView(views.get(position))
    }

    // 初始化一个页面
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views.get(position))
        // The view itself is returned as the page key, so isViewFromObject can match it back to
        // the page.
        return views.get(position)
    }

    // 内置已将页面个数数量
    override fun getCount(): Int {
        return views.size;
    }

    // 内置固定写法，必须的
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

}
