/*
 * Pager adapter that creates one web card fragment per browser item and uses each item's img
 * value, or an empty string, as the page title. setChannels replaces the whole list and refreshes
 * the pager. Because getItemPosition always returns POSITION_NONE, every existing page is rebuilt
 * on each refresh.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ChannelPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val channels = mutableListOf<RecommendResultArgs.BrowserItem>()

    override fun getItem(position: Int): Fragment {
        return WebCardFragment.newInstance(channels[position])
    }

    override fun getPageTitle(position: Int): CharSequence {
        return channels[position].img.orEmpty()
    }

    override fun getCount(): Int {
        return channels.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun setChannels(channels: List<RecommendResultArgs.BrowserItem>) {
        this.channels.clear()
        this.channels.addAll(channels)
        notifyDataSetChanged()
    }
}
