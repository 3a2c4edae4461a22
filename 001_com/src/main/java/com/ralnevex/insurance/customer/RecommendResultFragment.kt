/*
 * Shows a card whose tabs are built from the browser items in a ReplaceInfo passed by newInstance,
 * with each tab hosting a channel page in a view pager. initViews reads the argument, fills the
 * pager adapter, links the TabLayout to the pager and picks the starting tab. Tab images are
 * installed later by setupTabViews, which is posted to the tab layout's queue. applyTabStyle then
 * sizes each tab image, large and opaque when selected and smaller and faded otherwise, and the
 * tab selection listener keeps that in step.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.widget.viewpager.ScrollViewPager
import com.google.android.material.tabs.TabLayout
import kotterknife.bindView

class RecommendResultFragment : BaseJaneCardFragment<DialogViewModel>() {

    companion object {
        fun newInstance(data: RecommendResultArgs.ReplaceInfo): RecommendResultFragment {
            val fragment = RecommendResultFragment()
            val bundle = Bundle().apply {
                putParcelable("key_data", data)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mRlContent: RelativeLayout by bindView(R.id.rl_content)
    private val mTabLayout: TabLayout by bindView(R.id.tabLayout)
    private val mViewPager: ScrollViewPager by bindView(R.id.viewPager)

    private var pagerAdapter: ChannelPagerAdapter? = null
    private var tabItems: List<RecommendResultArgs.BrowserItem> = mutableListOf()

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_recommend_result_list_card
    }

    override fun initViews() {
        // Nothing is set up if the argument is missing or has no browser list; the key here and
        // the key in newInstance must both stay key_data.
        val data = arguments?.getParcelable<RecommendResultArgs.ReplaceInfo>("key_data")
                ?: return
        tabItems = data.browsers ?: return
        showMessage3(data.content)
        mViewPager.setIsScroll(false)
        // The pages are hosted by this fragment's child fragment manager.
        pagerAdapter = childFragmentManager.let {
            ChannelPagerAdapter(it)
        }
        mViewPager.adapter = pagerAdapter
        // Scrollable is only a default; a non-empty tab list switches to fixed mode for at most
        // four tabs, so three tabs are fixed while six scroll.
        mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                applyTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                applyTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        if (tabItems.isNotEmpty()) {
            pagerAdapter?.setChannels(tabItems)

            if (tabItems.size <= 4) {
                mTabLayout.tabMode = TabLayout.MODE_FIXED
            } else {
                mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
            // Posting delays the custom views until after the rest of initViews, including the tab
            // selection below. That selection's callback finds no custom view yet and returns
            // early, and setupTabViews then styles each tab from selectedTabPosition.
            mTabLayout.post {
                setupTabViews()
            }
        }

        // The last item with choose set wins: for choose flags false, true, true the index is 2.
        // With none set it stays 0, and a missing tab makes select a no-op.
        var selectedIndex = 0
        tabItems.forEachIndexed { index, tabItem ->
            if (tabItem.choose) {
                selectedIndex = index
            }
        }
        val tab = mTabLayout.getTabAt(selectedIndex)
        tab?.select()
    }

    // 设置TabLayout的样式
    fun setupTabViews() {

        val count = mTabLayout.tabCount
        for (i in 0 until count) {
            val tab = mTabLayout.getTabAt(i) ?: continue
            if (i == mTabLayout.selectedTabPosition) {
                tab.setCustomView(R.layout.view_tab_image)
                applyTabStyle(tab, true)
            } else {
                tab.setCustomView(R.layout.view_tab_image)
                applyTabStyle(tab, false)
            }
        }
    }

    /**
     * Tabs without a custom view are skipped, so calls made before setupTabViews change nothing.
     * Selected tabs get the x98 size at full alpha and others get x78 at 0.4, with getDimension
     * truncated to whole pixels.
     */
    private fun applyTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        // 自定义布局样式
        val customView = tab.customView ?: return
        val imageView = customView.findViewById<View>(R.id.iv_tab_image) as ImageView
        val layoutParams = imageView.layoutParams
        if (isSelected) {
            layoutParams.width =
                    MainApplication.application.resources.getDimension(DimensR.dimen.x98)
                                            .toInt()
            layoutParams.height =
                    MainApplication.application.resources.getDimension(DimensR.dimen.x98)
                                            .toInt()
            imageView.alpha = 1.0f
            // The tab's text is handed to AvatarLoader as the image source in both states.
            AvatarLoader.loadImageAutoGif(tab.text.toString(), imageView)
        } else {
            layoutParams.width =
                    MainApplication.application.resources.getDimension(DimensR.dimen.x78)
                                            .toInt()
            layoutParams.height =
                    MainApplication.application.resources.getDimension(DimensR.dimen.x78)
                                            .toInt()
            imageView.alpha = 0.4f
            AvatarLoader.loadImageAutoGif(tab.text.toString(), imageView)
        }
    }

    override fun createPresenter(): DialogViewModel {
        return DialogViewModel(this)
    }

    override fun getStateView(): View {
        return mRlContent
    }

    override fun onViewReady() {

    }

    private val headerAnim =
            JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim {
        return headerAnim
    }
}
