/*
 * Feeds a view pager one banner-list fragment per channel, each created from that channel's type.
 * setChannels replaces the whole list and notifies the pager. Because every page reports
 * POSITION_NONE, the pager then discards and rebuilds all fragments instead of keeping pages built
 * for the old list.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.ralnevex.insurance.function.visit.fragment.InsuranceVisitArticleShareBannerSelectListFragment

//频道
class ChannelPagerAdapter2(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    val channels = mutableListOf<VisitShareBannerType>()

    override fun getItem(position: Int): Fragment {
        return InsuranceVisitArticleShareBannerSelectListFragment.newInstance(channels[position].type ?: 0)
    }


    fun setChannels(channels: List<VisitShareBannerType>) {
        this.channels.clear()
        this.channels.addAll(channels)
        notifyDataSetChanged()
    }
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
    override fun getCount(): Int {
        return channels.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A null name or count, or an out-of-range position, is printed as the text null, e.g.
        // "null (null)".
        return "${channels.getOrNull(position)?.name} (${channels.getOrNull(position)?.count})"
    }
}
