/*
 * Feeds a fixed array of Fragments to a ViewPager2 through FragmentStateAdapter; each position
 * maps directly to an array index, and the item count is the array length.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 配合ViewPager2实现多个tab页的切换
 *
 **/
class FragmentTabAdapter2(activity: FragmentActivity, val fragments : Array<Fragment>) : FragmentStateAdapter(activity)  {
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
