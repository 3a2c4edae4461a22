/*
 * Supplies two ViewPager2 pages for one customer, phone visits and then meeting records, and gives
 * each page a title by the same position.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralnevex.insurance.function.customer.main.fragment.MeetingContainerFragment
import com.ralnevex.insurance.function.customer.main.fragment.PhoneVisitFragment

/**
 * 电话约访与面见记录 ViewPager2 Adapter
 */
class PhoneVisitPagerAdapter(
    fragment: Fragment,
    private val customerId: Long,
    private val phoneVisitTabIndex: Int
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Opens the phone visit page on the tab index passed in at construction.
            0 -> PhoneVisitFragment.newInstance(customerId, initialTab = phoneVisitTabIndex)
            1 -> MeetingContainerFragment.newInstance(customerId)
            else -> MeetingContainerFragment.newInstance(customerId)
        }
    }

    fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> "电话约访"
            1 -> "面见记录"
            else -> ""
        }
    }
}
