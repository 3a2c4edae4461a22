/*
 * Supplies a ViewPager2 with two AiMeetingMomentsListFragment pages, one for each list type.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralnevex.insurance.v2.function.smallmeeting.fragment.AiMeetingMomentsListType

class MeetingPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2  // ✅ 只有 2 个 Tab

    override fun createFragment(position: Int): Fragment {
        // Position 0 maps to POSTED and every other position maps to POSTING, so this mapping must
        // change together with getItemCount.
        return when (position) {
            0 -> AiMeetingMomentsListFragment.newInstance(
                AiMeetingMomentsListType.POSTED   // ✅ 已发布
            )

            else -> AiMeetingMomentsListFragment.newInstance(
                AiMeetingMomentsListType.POSTING  // ✅ 待发布
            )
        }
    }
}
