/*
 * ViewPager2 adapter that pads the fragment list with one extra page at each end so that swiping
 * seems to loop. Every adapter position is mapped to a real list index before a fragment, id or
 * view type is looked up.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class LoopPagerAdapter(
        activity: FragmentActivity,
        val fragments: List<Fragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount() = if (fragments.size > 1) fragments.size + 2 else fragments.size

    /**
     * With 3 fragments, adapter positions 0 to 4 map to 2, 0, 1, 2, 0; a single fragment gets no
     * padding, so position 0 maps to index 0.
     */
    fun toRealPosition(position: Int): Int {
        var realPosition = position
        if (realPosition == 0) {
            realPosition = fragments.size - 1
        } else if (realPosition == fragments.size + 1) {
            realPosition = 0
        } else {
            realPosition--
        }
        return realPosition
    }

    override fun createFragment(position: Int) = fragments[toRealPosition(position)]

    override fun getItemId(position: Int) = super.getItemId(toRealPosition(position))

    override fun getItemViewType(position: Int) = super.getItemViewType(toRealPosition(position))
}
