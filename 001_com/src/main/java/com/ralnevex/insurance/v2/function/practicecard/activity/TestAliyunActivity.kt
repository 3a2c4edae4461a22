/*
 * Hosts a ViewPager2 below a notice view: tapping the notice slides the pager down and back, and
 * selecting page 1, 2 or 4 is forwarded to onPageSelected2. initView sets up the pager first, then
 * the tap toggle, then calls the no-argument initData and initObservers rather than the bundle
 * overload.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CardContainerPagerAdapter
import com.ralnevex.insurance.customer.NoOpPresenter2
import kotterknife.bindView

class TestAliyunActivity : BaseActivity<NoOpPresenter2>() {
    /**
     * Tracks whether the pager is shifted down; it flips right after each animation starts, so the
     * next tap runs the opposite animation.
     */
    private var panelHidden = false

    private var mPagerAdapter: CardContainerPagerAdapter? = null

    /**
     * Inflated only on first access and with no parent, so this call attaches it to no layout.
     */
    private val aliPlayerView by lazy { layoutInflater.inflate(R.layout.br_m_insurance_view_ali_player, null, false) }
    private val mVpPractice: ViewPager2? by bindView(R.id.vp_practice)
    private val mTvNotice: TextView? by bindView(R.id.tv_notice)
    private val tabTitles = listOf("0", "1", "2", "3", "4")
    private var autoPlayEnabled: Boolean = true

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_fragment_ai_practice_card
    }

    fun initObservers() {

    }

    fun initData() {

    }

    override fun initView() {
        initViewPager()
        // Tapping the notice slides the pager down by 300px or back up
        mTvNotice?.setOnClickListener {
            if (panelHidden) {
                mVpPractice?.animate()?.translationY(0f)?.setDuration(200)?.start()
            } else {
                mVpPractice?.animate()?.translationY(300f)?.setDuration(200)?.start()
            }
            panelHidden = !panelHidden
        }

        initData()
        initObservers()
    }

    private fun initViewPager() {
        mVpPractice?.apply {
            // Nothing assigns mPagerAdapter here, so the pager opens without pages.
            adapter = mPagerAdapter
            // Keeps up to two pages on each side of the visible one created and laid out.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Positions 0 and 3 trigger no follow-up; only 1, 2 and 4 reach
                    // onPageSelected2.
                    if (position == 1 || position == 2 || position == 4) {
                        onPageSelected2(position)
                    }
                }
            })
        }
    }

    private fun onPageSelected2(position: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun initData(bundle: Bundle?) {
    }
}
