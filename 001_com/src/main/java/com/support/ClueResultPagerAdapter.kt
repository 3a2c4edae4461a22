package com.support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralnevex.insurance.customer.ClueResultCardFragment
import com.ralnevex.insurance.customer.ClueResultEntity

/**
 * One ClueResultCardFragment per clue result card. The list is the caller's, so cards appended
 * to it show after notifyDataSetChanged.
 */
class ClueResultPagerAdapter(
    fragmentManager: FragmentManager,
    private val cards: List<ClueResultEntity>
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int = cards.size

    override fun getItem(position: Int): Fragment = ClueResultCardFragment.newInstance(cards[position], position)
}
