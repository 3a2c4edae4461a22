/*
 * Supplies ViewPager2 with one card fragment per list entry. Each fragment gets its CardData and
 * the shared bottom-operation flag. The page count always equals the list size, so null entries
 * still get a page.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralnevex.insurance.v2.function.practicecard.fragment.CardContainerFragment

class CardContainerPagerAdapter(
    manager: FragmentManager,
    private val list: List<CardData?>,
    lifecycle: Lifecycle,
    private val isShowBtomOperate: Boolean = true
) : FragmentStateAdapter(manager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        return CardContainerFragment.newInstance(
            // A cached card that could not be read back is shown as an empty card.
            list[position] ?: CardData(),
            showBottomOperate = isShowBtomOperate
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
