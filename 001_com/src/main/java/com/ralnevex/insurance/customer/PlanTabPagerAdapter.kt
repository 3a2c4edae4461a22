/*
 * Pager adapter that builds each page's fragment from a list of providers, so the page count
 * follows that list's size.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PlanTabPagerAdapter(
        private val mFragments: ArrayList<FragmentProvider>,
        fm: FragmentManager
) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int = mFragments.size
    /**
     * The fragment comes from getFragment() when the pager asks for the position.
     */
    override fun getItem(position: Int): Fragment = mFragments[position].getFragment()
}
