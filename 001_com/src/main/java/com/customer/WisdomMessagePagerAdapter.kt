package com.customer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralnevex.insurance.customer.ShareBannerItem
import com.ralnevex.insurance.customer.WisdomManageXzhxxItemFragment

/**
 * The message cards of WisdomManageXZHXXFragment: one WisdomManageXzhxxItemFragment per item;
 * each page reads its item back through the parent's getPage(index).
 */
class WisdomMessagePagerAdapter(
    fragment: Fragment,
    private val items: ArrayList<ShareBannerItem>
) : FragmentStateAdapter(fragment) {

    fun getItem(position: Int): ShareBannerItem? = items.getOrNull(position)

    fun setData(data: List<ShareBannerItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = WisdomManageXzhxxItemFragment.newInstance(position)
}
