/*
 * Feeds a pager with one HotTopicFragment per PlanItem held in mList, and
 * FragmentStatePagerAdapter creates each page from getItem when it is needed. Callers replace the
 * items through setData, which refreshes the pager.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralnevex.insurance.v2.function.topic.fragment.HotTopicFragment

class HotTopicPagerAdapter(fm: FragmentManager, val mEnterType: Int) : FragmentStatePagerAdapter(fm) {
    val mList = mutableListOf<PlanItem>()

    override fun getItem(position: Int): Fragment {
        val item = mList[position]
        // Null plan fields fall back to 0 or an empty name, so the fragment always gets non-null
        // arguments; mEnterType goes unchanged to every page.
        return HotTopicFragment.newInstance(
            item.planId ?: 0,
            item.planItemId ?: 0,
            item.planItemType ?: 0,
            item.planItemName ?: "",
            mEnterType
        )
    }

    override fun getCount(): Int {
        return mList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A null planItemName gives an untitled tab.
        return mList[position].planItemName
    }

    fun setData(list: List<PlanItem>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }
}
