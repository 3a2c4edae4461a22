/*
 * Supplies ViewPager2 with one fragment per PlanCardTab. The page count follows the list size, and
 * each page is built by TourCardPagerFragment.newInstance from its tab and the fixed value 1.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(
    manager: FragmentManager,
    val list: ArrayList<PlanCardTab>,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(manager, lifecycle) {


    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
       return TourCardPagerFragment.newInstance(list[position],1)
    }
}
