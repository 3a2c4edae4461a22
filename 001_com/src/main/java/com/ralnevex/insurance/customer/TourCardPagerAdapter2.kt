package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralnevex.insurance.v2.function.tourcard.entities.PlanCardEntity
import com.ralnevex.insurance.v2.function.tourcard.fragment.TourCardContentContainerFragment

import java.util.UUID

class TourCardPagerAdapter2(
    manager: FragmentManager,
    val list: java.util.ArrayList<PlanCardEntity>,
    lifecycle: Lifecycle
) : FragmentStateAdapter(manager, lifecycle) {

    val itemIds = ArrayList<Long>()

    /**
     * This has a side effect: the first call for an entity sets entity.uuid. Every id returned
     * stays in itemIds for the life of the adapter.
     */
    override fun getItemId(position: Int): Long {
        val entity = list[position]
        // a uuid is assigned once per entity, so its id stays the same across calls
        if (entity.uuid.isNullOrEmpty()) {
            entity.uuid = UUID.randomUUID().toString()
        }
        val itemId = entity.hashCode().toLong()
        itemIds.add(itemId)
        return itemId
    }

    /**
     * Returns true for any id this adapter has ever returned, not only current ones.
     */
    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        // The fragment gets only the position, not the entity.
        return TourCardContentContainerFragment.newInstance(
            position)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
