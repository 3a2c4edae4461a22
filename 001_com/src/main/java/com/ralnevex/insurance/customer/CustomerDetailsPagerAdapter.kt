/*
 * Supplies the pages of a customer-details ViewPager2 and the title for each. With exactly three
 * tabs, the pages are moments, manage and description; any other count puts a clue page in front
 * of those three. createFragment and getTitleResId use the same position-to-tab mapping, so a
 * title always matches its page. getItemCount just returns the count given at construction.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.fragment.CustomerDetailsClueFragment
import com.ralnevex.insurance.function.customer.detail.fragment.CustomerDetailsManageFragment
import com.ralnevex.insurance.function.customer.detail.fragment.CustomerDetailsMomentsFragment

/**
 * 客户详情tab fragment adapter
 */
class CustomerDetailsPagerAdapter(
    private val tabCount:Int,
    fragmentActivity: FragmentActivity,
    private val customerId:Long,
    private val customerEntity:MutableLiveData<CustomerEntity3>?,
    private val manageRecords:MutableLiveData<ArrayList<CustomerManageItemEntity>>?,
    private val visitInfoEntity:MutableLiveData<VisitStatistics>?):FragmentStateAdapter(fragmentActivity) {
    /**
     * Any position past the last named branch falls to the description page; for example, tabCount
     * 4 at position 3 gives the description fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return if(tabCount == 3){
            when(position){
                // Only the current value is passed, so later changes to the customerEntity
                // LiveData do not reach the moments page through this argument; the other pages
                // receive the holders themselves.
                0 -> CustomerDetailsMomentsFragment.newInstance(customerEntity?.value, customerId)
                1 -> CustomerDetailsManageFragment(customerEntity, manageRecords, visitInfoEntity)
                else -> CustomerDescFragment.newInstance(customerEntity, customerId)
            }
        }else{
            when(position){
                0 -> CustomerDetailsClueFragment.newInstance(customerId, customerEntity)
                1 -> CustomerDetailsMomentsFragment.newInstance(customerEntity?.value, customerId)
                2 -> CustomerDetailsManageFragment(customerEntity, manageRecords, visitInfoEntity)
                else -> CustomerDescFragment.newInstance(customerEntity, customerId)
            }

        }
    }

    /**
     * Mirrors the branches of createFragment position for position, so a change to one mapping
     * must be made in the other.
     */
    fun getTitleResId(position: Int):Int{
        return if(tabCount == 3){
            when(position){
                0 -> R.string.br_m_insurance_customer_detail_moment_title
                1 -> R.string.br_m_insurance_customer_detail_manage_title
                else -> R.string.br_m_insurance_customer_detail_desc_title
            }
        }else{
            when(position){
                0 -> R.string.br_m_insurance_customer_detail_clue_title
                1 -> R.string.br_m_insurance_customer_detail_moment_title
                2 -> R.string.br_m_insurance_customer_detail_manage_title
                else -> R.string.br_m_insurance_customer_detail_desc_title
            }
        }
    }

    /**
     * The count drives both mappings: 3 picks the three-tab layout, and any other value uses the
     * clue-first layout.
     */
    override fun getItemCount(): Int = tabCount
}
