/*
 * Shows two tabs over a ViewPager2. Tapping the posted or posting label sets the page to 0 or 1,
 * and every page change recolours both labels. A separate entry row is shown only while
 * SmallMeetingCache reports cached data, and it reopens the create screen with that data. The
 * switchedToPost flag links moveToFirstPageTemporarily to restorePagerPosition, and onResume
 * clears the flag.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.MeetingPagerAdapter
import com.ralnevex.insurance.customer.SmallMeetingCache
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.resolveColor
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingActivity
import com.ralnevex.insurance.v2.function.smallmeeting.activity.SmallMeetingCreateActivity
import kotterknife.bindView

class AiMeetingMomentsMyPostFragment : BaseFragment<DialogViewModel>() {

    companion object {
        fun newInstance(): AiMeetingMomentsMyPostFragment {
            return AiMeetingMomentsMyPostFragment()
        }
    }

    /**
     * Tab label for page 0; mPosting below drives page 1.
     */
    private val mPosted by bindView<TextView>(R.id.posted)
    private val mPosting by bindView<TextView>(R.id.posting)

    private val mHasCachePost by bindView<LinearLayout>(R.id.hasCachePost)
    private val mViewPager by bindView<ViewPager2>(R.id.viewPager)
    private val mSelectedTabTextColor by lazy {
        // Resolved lazily on first use, and context!! throws if the fragment has no context at
        // that moment.
        context!!.resolveColor(R.color.br_color_335dff)
    }

    // 未选中项颜色 323232
    private val mUnselectedTabTextColor by lazy {
        context!!.resolveColor(R.color.br_color_323232)
    }

    override fun initViews() {
        super.initViews()
        mHasCachePost?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // A null result is treated as unusable data: a toast is shown and the cache is
                // cleared.
                SmallMeetingCache.loadCacheData(this@AiMeetingMomentsMyPostFragment) { cacheData ->
                    if (cacheData != null) {
                        // enterSource falls back to 0 when the context is not an
                        // AiMeetingActivity.
                        SmallMeetingCreateActivity.launchWithCache(
                            this@AiMeetingMomentsMyPostFragment.context,
                            (context as? AiMeetingActivity)?.enterSource ?: 0,
                            cacheData
                        )
                    } else {
                        ToastUtil2.showToast(this@AiMeetingMomentsMyPostFragment.context, R.string.br_m_insurance_data_error)
                        SmallMeetingCache.clearCache()
                    }
                }
            }
        }
        SmallMeetingCache.observeCacheAvailable().observe(this) {
            // GONE rather than INVISIBLE, so the row takes no space while there is no cache.
            mHasCachePost?.visibility = if (it) View.VISIBLE else View.GONE
        }
        mPosted?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                mViewPager?.currentItem = 0
            }
        }
        mPosting?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                mViewPager?.currentItem = 1
            }
        }
        mViewPager?.adapter = MeetingPagerAdapter(this@AiMeetingMomentsMyPostFragment)
        mViewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swipes and tab taps both arrive here, keeping the label colours in sync.
                updateTabColors(position)
            }
        })
        updateTabColors(0) // 初始化颜色
    }

    private fun updateTabColors(position: Int) {
        // Any position other than 0 highlights mPosting. For example, at position 1 mPosting gets
        // the selected colour and mPosted the unselected one.
        val selectedText = if (position == 0) mPosted else mPosting
        val unselectedText = if (position == 0) mPosting else mPosted
        selectedText?.setTextColor(mSelectedTabTextColor)
        unselectedText?.setTextColor(mUnselectedTabTextColor)
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_ai_meeting_moments_my_post
    }

    /**
     * True only after moveToFirstPageTemporarily has left page 1, until the next
     * restorePagerPosition or onResume.
     */
    private var switchedToPost = false // 是否临时切换过

    override fun onResume() {
        super.onResume()
        // Drops any pending restore, so a later restorePagerPosition leaves the current page
        // alone.
        switchedToPost = false
    }

    /**
     * 如果当前在第二页，则临时切换到第一页
     */
    fun moveToFirstPageTemporarily() {
        // For example, on page 1 the flag becomes true and page 0 is shown without animation. On
        // page 0 nothing moves and the flag stays false.
        if (mViewPager?.currentItem == 1) {
            switchedToPost = true
            mViewPager?.setCurrentItem(0, false)
        } else {
            switchedToPost = false
        }
    }

    /**
     * 回到原来页面
     */
    fun restorePagerPosition() {
        if (switchedToPost) {
            mViewPager?.setCurrentItem(1, false)
        }
        // 重置标志，防止重复恢复
        switchedToPost = false
    }


}
