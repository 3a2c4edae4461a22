/*
 * Backs a ViewPager with a fixed list of fragments from the caller; position indexes the list
 * directly and the count is its size.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HomePagerAdapter(fm: FragmentManager, private val fragments: List<BaseFragment<*>>) :FragmentStatePagerAdapter(fm){
    override fun getItem(position: Int): BaseFragment<*> {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
