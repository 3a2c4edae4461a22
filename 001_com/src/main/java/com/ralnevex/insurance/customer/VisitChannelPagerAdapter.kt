package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralnevex.insurance.function.visit.fragment.InsuranceVisitHotListFragment
import com.ralnevex.insurance.function.visit.fragment.InsuranceVisitListFragment

class VisitChannelPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    val channels: MutableList<ChannelItem> = ArrayList()
    private var topResponse: VisitResult? = null

    override fun getItem(position: Int): Fragment {
        // Only channelType 1 opens the plain list. Every other type opens the hot list, which also
        // receives the stored top response.
        return when (channels[position].channelType) {
                1 ->{
                    // A missing channel id is passed on as 0.
                    InsuranceVisitListFragment.newInstance(channels[position].id ?:0)
                }
            else ->{
                InsuranceVisitHotListFragment.newInstance(channels[position].id ?:0, topResponse)
            }
        }

    }

    fun setChannels(channels: List<ChannelItem>, visitTopResponseEntity: VisitResult) {
        // The top response is stored before notifying, so hot-list pages created afterwards see
        // the new value.
        topResponse =visitTopResponseEntity
        this.channels.clear()
        // Notifying while the list is empty makes the pager drop all old pages before the new
        // channels are added.
        notifyDataSetChanged()
        this.channels.addAll(channels)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return channels.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A position out of range gives a null title instead of throwing.
        return channels.getOrNull(position)?.name
    }
}
