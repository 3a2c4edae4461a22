/*
 * Supplies a list of fragments to a ViewPager and keeps only the visible fragment in the resumed
 * state.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

internal class FragmentListPagerAdapter(fm: FragmentManager, list: List<Fragment>) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * The setter only stores the new list and tells the pager nothing; getCount and getItem read
     * whichever list is current.
     */
    var fragments: List<Fragment> = list
        set(value) {
            field = value
        }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
