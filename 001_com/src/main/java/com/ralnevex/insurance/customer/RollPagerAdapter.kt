package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralnevex.widget.viewpager.rollviewpager.RollPagerView

/**
 * The pages of a RollPagerView: subclasses give the count and a view per page; this adds the
 * view to the pager and removes it again, and tells the banner when the pages change.
 */
abstract class RollPagerAdapter(private val viewPager: RollPagerView?) : PagerAdapter() {

    abstract override fun instantiateItem(container: ViewGroup, position: Int): View

    final override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        viewPager?.notifyDataChanged()
    }
}
