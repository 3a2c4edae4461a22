package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralnevex.insurance.v2.function.smallmeeting.fragment.SmallMeetingAlbumPreviewFragment

/**
 * The pages of SmallMeetingAlbumPreviewActivity: one SmallMeetingAlbumPreviewFragment per picked
 * picture. Item ids are the positions, so ViewPager2 tags each page "f" + position, the tag the
 * activity looks pages up by.
 */
class AlbumPreviewPagerAdapter(
    activity: FragmentActivity,
    private val items: List<PicWaterEntity>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment =
        SmallMeetingAlbumPreviewFragment.newInstance(items[position], position)
}
