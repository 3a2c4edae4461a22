/*
 * Feeds a fixed, caller-supplied list of fragments to a state-saving pager, mapping position i to
 * fragments[i].
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Fragment Adapter
 */
class WenwenFragmentAdapter constructor(fm: FragmentManager, val fragments: List<BasePresenterFragment<*>>) :
        FragmentStatePagerAdapter(fm) {

    override fun getItem(i: Int): BasePresenterFragment<*> {
        return fragments[i]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
