/*
 * Serves one page per health evaluation record to a ViewPager2, each page a
 * HealthEvaluateRecordsListFragment, and reads the same list by position for getTitleAt.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralnevex.main.function.health.evaluate.entity.HealthEvaluateRecordEntity

class EvaluatePagerAdapter(fragment: Fragment, val data: List<HealthEvaluateRecordEntity>) :
    FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        val record = data[position]
        // A self record is passed whole; any other record passes only its id, or an empty string
        // when the id is null.
        return if (record.isSelf()) {
            HealthEvaluateRecordsListFragment.newInstance(record)
        } else {
            HealthEvaluateRecordsListFragment.newInstance(record.getRecordId() ?: "")
        }
    }

    override fun getItemCount(): Int = data.size

    fun getTitleAt(position: Int):String? = data[position].getTitle()
}
