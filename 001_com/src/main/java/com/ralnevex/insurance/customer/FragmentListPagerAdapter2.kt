/*
 * Serves a fixed list of fragments to a FragmentPagerAdapter, which calls getItem for each page
 * and getCount for the page total.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * fragment viewpager adapter
 *
 */
class FragmentListPagerAdapter2(
    fm: FragmentManager, private var fragments: List<Fragment>
) :
    FragmentPagerAdapter(fm) {
    /**
     * The position must lie within 0 until fragments.size, or the list access throws.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
