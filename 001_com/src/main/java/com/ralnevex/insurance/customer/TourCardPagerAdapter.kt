/*
 * Feeds ViewPager2 one TourCardContentContainerFragment per tour card, wrapping each entity with
 * its list position and a page id taken from a running counter.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralnevex.insurance.v2.function.tourcard.entities.TourCardEntity
import com.ralnevex.insurance.v2.function.tourcard.fragment.TourCardContentContainerFragment

class TourCardPagerAdapter(
    fragmentActivity: FragmentActivity,
    data: List<TourCardEntity>
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Shared by every wrapItems call and never reset, so ids keep rising.
     */
    var nextIndex = 0L

    val items = mutableListOf<DetailsWrapper>()

    init {
        items += wrapItems(data)
    }

    override fun getItemCount(): Int = items.size

    data class DetailsWrapper(
        val data: TourCardEntity,
        val packageIndex: Int,
        val initIndex: Long
    )

    override fun createFragment(position: Int): Fragment {
        return TourCardContentContainerFragment
            .newInstance(0, items[position].packageIndex, true)

    }

    /**
     * packageIndex restarts at 0 on each call while ids continue: 3 entities get ids 0,1,2, then 2
     * more get packageIndex 0,1 and ids 3,4.
     */
    fun wrapItems(list: List<TourCardEntity>): List<DetailsWrapper> {
        return list.mapIndexed { index, entity ->
            DetailsWrapper(entity, index, nextIndex++)
        }
    }

    /**
     * The page's stable id, taken from the counter value given when it was wrapped.
     */
    override fun getItemId(position: Int): Long {
        return items[position].initIndex
    }
}
