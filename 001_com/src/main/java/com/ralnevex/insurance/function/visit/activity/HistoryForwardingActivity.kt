/*
 * Hosts a two-level history screen: a ViewPager2 filled by HistoryForwardingPagerAdapter, linked
 * to a TabLayout whose tab titles come from that adapter, plus a top banner that opens a
 * configured URL. initView registers the tab-selection listener first, then initData builds the
 * pager, attaches the mediator and, after layout, installs custom tab views and styles them.
 * Selected tabs get the larger bold text and unselected tabs the smaller normal text; the tab
 * styling helpers reach the tab's TextView through a cache kept in the tab's tag.
 */
package com.ralnevex.insurance.function.visit.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.HistoryForwardingPagerAdapter
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.resolveColor
import com.ralnevex.insurance.customer.showMessageAt
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotterknife.bindView

/**
 * 历史转发页面。
 */
class HistoryForwardingActivity  : BaseActivity<DialogViewModel>(), View.OnClickListener {

    override fun getLayoutId2(): Int
        = R.layout.br_m_insurance_activity_history_forwarding

    private var adapter: HistoryForwardingPagerAdapter? = null

    private val mHistoryForwardingTop: FrameLayout by bindView(R.id.history_forwarding_top)
    private val mTabLayout: TabLayout by bindView(R.id.tabLayout)
    private val mViewPager: ViewPager2 by bindView(R.id.viewPager)

    /**
     * Pixel sizes are read from application resources once, on first use by a tab styling call.
     */
    private val mSelectedTextSize: Int by lazy {
        InsuranceApplication.application.resources
            .getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x34)
    }

    private val mNormalTextSize: Int by lazy {
        InsuranceApplication.application.resources
            .getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x30)
    }

    private val mColorSelected by lazy {
        InsuranceApplication.application
            .resolveColor(R.color.br_color_323232)
    }

    private val mColorNormal by lazy {
        InsuranceApplication.application
            .resolveColor(com.ralnevex.common.R.color.br_color_323232)
    }

    companion object {
        fun start(context: Context) {
            // When isAppActive reports false, no activity is started and a network-error toast is
            // shown instead.
            if (context.isAppActive()) {
                context.startActivity(Intent(context, HistoryForwardingActivity::class.java))
            } else {
                ToastUtil.showNetworkError()
            }
        }

        /**
         * Builds the same intent as start but skips the isAppActive check, leaving launching to
         * the caller.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, HistoryForwardingActivity::class.java)

    }


    /**
     * Caches the custom view's text1 view in the tab's tag so later styling skips the lookup;
     * returns null while the tab has no custom view.
     */
    fun TabLayout.Tab.getTabTextView(): TextView? {
        (tag as? TextView)?.let { return it }
        val custom = customView ?: return null
        val view = custom.findViewById<View>(android.R.id.text1) as TextView
        tag = view
        return view
    }

    /**
     * Does nothing until a custom view is installed, so selection callbacks that fire before the
     * posted setup in initData leave the tab unstyled.
     */
    fun TabLayout.Tab.styleTab(sizePx: Int, color: Int, tf: Int) {
        val tv = getTabTextView() ?: return
        tv.setTextColor(color)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx.toFloat())
        tv.setTypeface(null, tf)
    }

    override fun initView() {
        mHistoryForwardingTop.setOnClickListener(this@HistoryForwardingActivity)
        titleBarView.setTitle(R.string.br_m_insurance_history_forwarding)

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.styleTab(
                    this@HistoryForwardingActivity.mSelectedTextSize,
                    this@HistoryForwardingActivity.mColorSelected,
                    Typeface.BOLD
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.styleTab(
                    this@HistoryForwardingActivity.mNormalTextSize,
                    this@HistoryForwardingActivity.mColorNormal,
                    Typeface.NORMAL
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * 初始化 ViewPager 与 Tab。
     */
    override fun initData(bundle: Bundle?) {
        // With state saving off, the pager does not restore its position after the activity is
        // recreated and starts again at page 0.
        mViewPager.setSaveEnabled(false)
        adapter = HistoryForwardingPagerAdapter(this)
        val pager = mViewPager
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild them.
        pager.setOffscreenPageLimit(2)
        pager.adapter = adapter

        // The mediator is attached after the adapter is set, creating one tab per adapter page
        // with the title from getTitle.
        TabLayoutMediator(mTabLayout, pager) { tab, position ->
            tab.text = adapter?.getTitle(position)
        }.attach()

        // 默认选中第一页，禁止手势滑动
        pager.currentItem = 0
        // Swiping is off, so pages change only when a tab is tapped.
        pager.isUserInputEnabled = false

        // Posting runs this after the mediator's tabs exist and layout has passed, so every tab
        // can receive its custom view.
        mTabLayout.post {
            val count = mTabLayout.getTabCount()
            for (i in 0 until count) {
                mTabLayout.getTabAt(i)?.let { tab ->
                    tab.setCustomView(R.layout.br_m_insurance_view_tab_insurance_visit)
                    // For example, with three tabs and tab 0 selected, tab 0 gets the x34 size,
                    // selected color and bold, while tabs 1 and 2 get x30 and normal.
                    if (i == mTabLayout.getSelectedTabPosition()) {
                        tab.styleTab(mSelectedTextSize, mColorSelected, Typeface.BOLD)
                    } else {
                        tab.styleTab(mNormalTextSize, mColorNormal, Typeface.NORMAL)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Rapid repeat clicks rejected by ClickGuard are ignored before any network check.
        if (!ClickGuard.allowClick()) return
        when (v) {
            mHistoryForwardingTop -> {
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showNetworkError()
                    return
                }
                // The analytics event below is sent only after the URL is handed off, and never
                // when there is no network.
                UrlRouter.openUrlIfLoggedIn(this, InsuranceConfigHelper.aiTabloidUrl)
                showMessageAt("EnterReaderReport", mapOf(
                        "entry_mode" to "历史记录"
                    )
                )
            }
        }
    }

}
