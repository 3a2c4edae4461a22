/*
 * Provides a two-page ViewPager2 adapter: page 0 builds HistoryForwardingArticleFragment with
 * argument 1, and any other position builds it with 2.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralnevex.insurance.function.visit.fragment.HistoryForwardingArticleFragment

/**
 * ClassName：HistoryForwardingPagerAdapter
 */
class HistoryForwardingPagerAdapter(fragment: FragmentActivity) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
       return if (position == 0) HistoryForwardingArticleFragment.newInstance(1) else HistoryForwardingArticleFragment.newInstance(2)
    }

    /**
     * Titles use the same position mapping as createFragment, so a new page needs changes here,
     * there and in getItemCount.
     */
    fun getTitle(position: Int): String {
        return if (position == 0) "文章" else "海报"
    }
}
