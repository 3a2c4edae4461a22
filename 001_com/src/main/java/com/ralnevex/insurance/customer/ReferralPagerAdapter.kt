/*
 * Supplies a ViewPager2 with a looping sequence of referral pages. When pageCount is above one,
 * getItemCount reports Int.MAX_VALUE and getRealPosition folds each adapter position back into the
 * page range, so paging wraps. The last real page is an empty-state fragment, and the others are
 * detail fragments for referralId.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralnevex.insurance.function.makemoney.fragment.CustomerReferralDetailsFragment
import com.ralnevex.insurance.function.makemoney.fragment.CustomerReferralEmptyFragment

class ReferralPagerAdapter(
    activity: FragmentActivity,
    private val pageCount: Int ,
    private val referralId:Long,
    private val emptyCallback: CustomerReferralRecommendBubbleEntity?
): FragmentStateAdapter(activity){

    override fun createFragment(position: Int): Fragment {
       // With pageCount 1, the single page is the empty fragment.
       return if(getRealPosition(position)==(pageCount-1)){
            CustomerReferralEmptyFragment.newInstance(emptyCallback)
        }else {
            CustomerReferralDetailsFragment.newInstance(getRealPosition(position),referralId)
        }
    }

    override fun getItemCount(): Int {
        return if(pageCount>1) Int.MAX_VALUE else pageCount
    }

    /**
     * 获取不考虑循环点时的position (返回值范围 [0,pageCount) )
     */
    fun getRealPosition(position: Int): Int {
        return position % pageCount
    }

    /**
     * 给pager设置默认页，从中点(整数)开始
     *
     * @return 初始页点
     */
    fun getStartPosition(): Int {
        // The result is a multiple of pageCount near the middle, so its real position is 0;
        // pageCount 3 gives 1073741823. A pageCount of 0 would divide by zero here.
        return pageCount * (Int.MAX_VALUE / pageCount / 2)
    }

}
