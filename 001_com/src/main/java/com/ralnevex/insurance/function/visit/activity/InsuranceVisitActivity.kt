/*
 * Runs a screen that shows visit channels as tabs over a pager, rotates search hints above them
 * and offers a drop-down grid for jumping between channels. initView wires the views and listeners
 * and asks the presenter to load. The result arrives in onRecordLoaded, which fills the pager
 * adapter, picks the tab mode, styles the tabs and starts the hint rotation. searchEntity and
 * currentHint are shared by loading, filtering, searching and the rotation loop.
 * selectedTabPosition carries the current tab into the popup.
 */
package com.ralnevex.insurance.function.visit.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R.color
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InsuranceVisitPresenter
import com.ralnevex.insurance.customer.ScanSelectionHolder
import com.customer.VisitSearchEntity as SearchEntity
import com.ralnevex.insurance.customer.SearchHintItem
import com.ralnevex.insurance.customer.SensorsTracker
import com.ralnevex.insurance.customer.ShareChannelAdapter
import com.ralnevex.insurance.customer.VisitChannelPagerAdapter
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VisitTopResponseEntity as VisitResult
import com.ralnevex.insurance.customer.WeChatMoneyHistoryCallback
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.viewpager.FixedViewPager
import com.ralnevex.widget.viewswitcher.AutoLayoutView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.delay

class InsuranceVisitActivity : BaseActivity<InsuranceVisitPresenter>(), WeChatMoneyHistoryCallback {

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    companion object {
        /**
         * Launches only when context.isAppActive() is true; otherwise it shows
         * ToastUtil.showNoNetwork() and opens nothing.
         */
        fun start(context: Context) {
            if (context.isAppActive()) {
                val starter = InsuranceVisitActivity::class.java
                val intent = Intent(context, starter)
                context.startActivity(intent)
            } else {
                ToastUtil.showNoNetwork()
            }
        }

        /**
         * Builds the same explicit intent as start, but without the isAppActive check, for callers
         * that launch it themselves.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, InsuranceVisitActivity::class.java)
        }
    }

    /**
     * Search block of the latest result, replaced in onRecordLoaded; its articleKeys are narrowed
     * by filterArticleKeys and re-read on every pass of the hint loop.
     */
    private var searchEntity: SearchEntity? = null
    /**
     * The hint last put on screen; the rotation looks it up by articleId to choose the next one,
     * and startSearch passes it on.
     */
    private var currentHint: SearchHintItem? =
        null

    private val mBottomContainer by lazy { findViewById<View>(R.id.bottomContainer) }

    private val mSearch by lazy { findViewById<View>(R.id.ll_search) }

    private val mAlvTips: AutoLayoutView? by lazy { findViewById<AutoLayoutView?>(R.id.alv_search_action) }

    private val mTabLayout by lazy { findViewById<TabLayout>(R.id.tabLayout) }

    private val mViewPager by lazy { findViewById<FixedViewPager>(R.id.viewPager) }

    private val mAdapter by lazy { VisitChannelPagerAdapter(supportFragmentManager) }

    private val mContainer by lazy { findViewById<View>(R.id.container) }
    private val mRlDown by lazy { findViewById<RelativeLayout>(R.id.rl_down) }
    /**
     * These four values are set in initView and stay zero before it runs, so styleTab called
     * earlier would apply 0 px text.
     */
    private var selectedTextSize: Int = 0
    private var normalTextSize: Int = 0
    private var selectedColor: Int = 0
    private var normalColor: Int = 0
    private var channelPopup: PopupWindow? = null
    /**
     * Kept from onTabSelected so the channel popup can mark the channel currently shown.
     */
    private var selectedTabPosition: Int = 0
    private val layoutId: Int = R.layout.br_m_insurance_activity_insurance_visit

    override fun getContentView(): View {
        return mContainer
    }

    override fun onDestroy() {
        // Ends the page-view timer for the channel on screen, pairing with the start in
        // onTabSelected; switching tabs ends it in onTabUnselected instead.
        SensorsTracker.trackTimerEnd("AISharePageView", mapOf("is_first_time" to true, "channel_type" to (mAdapter).getPageTitle(mViewPager.currentItem)))
        super.onDestroy()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }


    private fun startSearch(eventName: String) {
        val guesses: List<String>? = searchEntity?.guesses
        val searchHintItem: SearchHintItem? = currentHint
        val searchKey: String? = searchEntity?.defKey
        // A null defKey falls back to the default hint resource.
        val hintStr = searchKey ?: resources.getString(R.string.br_m_insurance_visit_search_hint)
        // The SearchClick event is tracked only when InsuranceVisitSearchActivity.start returns
        // true.
        if (InsuranceVisitSearchActivity.start(this, guesses, searchHintItem, hintStr)) {
            SensorsTracker.track("SearchClick", mapOf("search_type" to eventName))
        }
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    /**
     * Drops article keys whose articleId is in selectedIds; a null set is treated as empty, so
     * nothing is removed, and null articleKeys stay null. If every key is removed, the hint loop
     * ends after its current pass.
     */
    private fun filterArticleKeys(selectedIds: Set<Long>?) {
        searchEntity?.let {
            it.articleKeys = it.articleKeys?.filter { !(selectedIds.orEmpty().contains(it.articleId)) }
        }
    }

    private fun styleTab(
        tab: TabLayout.Tab,
        textSize: Int,
        textColor: Int,
        style: Int = Typeface.NORMAL
    ) {
        val textView = getTabTextView(tab) ?: return
        textView.setTextColor(textColor)
        // The sizes come from getDimensionPixelSize, so they are applied as raw pixels rather than
        // scaled sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        textView.setTypeface(null, style)
    }

    /**
     * Caches the custom view's text1 TextView in tab.tag so later calls skip findViewById; a tab
     * without a custom view yields null and is left unstyled.
     */
    private fun getTabTextView(tab: TabLayout.Tab): TextView? {
        (tab.tag as? TextView)?.let { return it }
        return tab.customView?.let { (it.findViewById<View>(android.R.id.text1) as TextView) }
            ?.also { tab.tag = it }
    }

    /**
     * Clearing the reference makes showChannelPop build a fresh popup each time.
     */
    private fun dismissChannelPopup() {
        if (channelPopup != null) {
            channelPopup?.dismiss()
            channelPopup = null
        }
    }

    override fun initView() {

        titleBarView.applyStyle(1)
        // The title bar action opens history forwarding and logs an event code first.
        titleBarView.setActionTextRes(R.string.br_m_insurance_history_forwarding) {
            EventTracker.trackCode(100232)
            HistoryForwardingActivity.start(this@InsuranceVisitActivity)
        }
        mRlDown.setOnClickListener {
            if (ClickGuard.allowClick())
                showChannelPop()
        }
        // Selected tabs use x32 and white; the others use x30 and br_color_ccffffff.
        selectedTextSize = resources.getDimensionPixelSize(dimen.x32)
        normalTextSize = resources.getDimensionPixelSize(dimen.x30)

        selectedColor = ContextCompat.getColor(this, android.R.color.white)
        normalColor = ContextCompat.getColor(this, color.br_color_ccffffff)


        mBottomContainer.visibility = View.VISIBLE
        titleBarView.setTitle(R.string.br_m_insurance_visit_title)
        mViewPager.adapter = mAdapter
        // This is only the starting mode; onRecordLoaded switches it by channel count.
        mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        mTabLayout.setupWithViewPager(mViewPager)
        // The selected tab is enlarged, turned white and starts the page-view timer. The
        // unselected tab returns to normal style and ends the timer with its own title.
        // Reselection does nothing.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTabPosition = tab.position
                EventTracker.trackOriginType(100233, mapOf("title" to tab.text))
                styleTab(tab, selectedTextSize, selectedColor)
                SensorsTracker.trackTimerStart("AISharePageView")
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                styleTab(tab, normalTextSize, normalColor)
                SensorsTracker.trackTimerEnd(
                    "AISharePageView",
                    mapOf("is_first_time" to true, "channel_type" to tab.text)
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })

        // The tip switcher and the search button both open search; only the search_type value
        // tracked differs.
        mAlvTips?.setOnClickListener {
            if (ClickGuard.allowClick())
                startSearch("搜索框")
        }

        mSearch.setOnClickListener {
            if (ClickGuard.allowClick())
                startSearch("搜索按钮")
        }
        // Each emission of selected ids, for the life of this activity, narrows the pool of hints.
        ScanSelectionHolder.getSelectedIdsLiveData()
            .observe(this) {
                filterArticleKeys(it)
            }
        presenter?.loadData()


    }

    /**
     * Shows a three-column grid of the pager's channels with the current one marked; tapping the
     * root or the arrow closes it. The focusable flag plus a transparent background let outside
     * touches dismiss it. It opens under mSearch, shifted down 30 px.
     */
    private fun showChannelPop() {
        dismissChannelPopup()
        if (channelPopup == null) {
            val contentView =
                LayoutInflater.from(this).inflate(R.layout.br_m_insurance_pop_ai_share_channel, null, false)
            val clPopRoot = contentView.findViewById<View>(R.id.cl_pop_root) as ConstraintLayout
            val rvChannel = contentView.findViewById<View>(R.id.rv_pop_channel) as RecyclerView
            val rlArrowUp = contentView.findViewById<View>(R.id.rl_pop_arrow_up) as RelativeLayout

            rvChannel.layoutManager = GridLayoutManager(this, 3)
            val adapterPop = ShareChannelAdapter()
            // A channel tap selects the tab at the same index on the next frame. That fires the
            // tab listener for styling and timers, and setupWithViewPager moves the pager. The
            // popup is closed at once.
            adapterPop.channelClickListener = { _, position ->
                    mTabLayout.post {
                        for (index in 0 until mTabLayout.tabCount) {
                            val tabAt = mTabLayout.getTabAt(index)
                            if (index == position) {
                                mTabLayout.selectTab(tabAt)
                            }
                        }

                    }
                    dismissChannelPopup()
                }
            adapterPop.selectedPosition = selectedTabPosition
            adapterPop.setData(mAdapter.channels)
            rvChannel.adapter = adapterPop
            clPopRoot.setOnClickListener {
                dismissChannelPopup()
            }
            rlArrowUp.setOnClickListener {
                dismissChannelPopup()
            }

            channelPopup = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
            channelPopup?.apply {
                isTouchable = true
                isOutsideTouchable = true
                setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                showAsDropDown(mSearch, 0, 30)
                update()
            }
        }
    }

    override fun getLayoutId2(): Int {
        return layoutId
    }

    override fun createPresenter(): InsuranceVisitPresenter {
        return InsuranceVisitPresenter(this)
    }

    override fun onRecordLoaded(result: VisitResult) {
        // Clears the held selected ids before taking the new search entity.
        ScanSelectionHolder.clearIds()
        searchEntity = result.searchEntity
        showEditTextHint()
        // Null channels hide the bottom container and end the method, leaving the tabs as they
        // were.
        val channelModels =
            result.channels ?: return mBottomContainer.setVisibility(View.GONE)
        mBottomContainer.setVisibility(View.VISIBLE)
        // For example, 3 channels give MODE_FIXED, while 4 or more give MODE_SCROLLABLE.
        val hasMore = channelModels.size >= 4 //少于4个 不滚动
        mAdapter.setChannels(channelModels, result)

        if (!hasMore) {
            mTabLayout.tabMode = (TabLayout.MODE_FIXED)
        } else {
            mTabLayout.tabMode = (TabLayout.MODE_SCROLLABLE)
        }
        // Deferred with post so the tab strip has taken in the new channels. Each tab then gets
        // the custom layout that getTabTextView reads, and is styled by whether it is selected.
        mTabLayout.post {
            for (index in 0 until mTabLayout.tabCount) {
                val tabAt = mTabLayout.getTabAt(index)
                if (tabAt != null) {
                    tabAt.setCustomView(R.layout.br_m_insurance_view_tab_insurance_visit)

                    if (index == mTabLayout.selectedTabPosition) {
                        styleTab(tabAt, selectedTextSize, selectedColor)
                    } else {
                        styleTab(tabAt, normalTextSize, normalColor)
                    }
                }
            }
        }
    }

    private fun showEditTextHint() {
        // launchWhenResumed suspends the block while the activity is not resumed and cancels it on
        // destroy, so hints only rotate while the screen is in front.
        lifecycleScope.launchWhenResumed {
            if (searchEntity?.articleKeys.isNullOrEmpty()) {
                return@launchWhenResumed
            }

            // Worked case with keys [A, B, C]: currentHint B gives nextIndex 2, showing C. Then C
            // gives 3, which is not below size 3, so it wraps to 0 and shows A. A null
            // currentHint, or one filtered out of the list, also starts at index 0.
            do {
                var nextIndex = 0
                // the hint after the one currently shown
                run findCurrent@{
                    searchEntity?.articleKeys?.forEachIndexed { index, searchHintItem ->
                        if (searchHintItem.articleId == currentHint?.articleId) {
                            nextIndex = index + 1
                            return@findCurrent
                        }
                    }
                }
                if (currentHint != null)
                    nextIndex = if (nextIndex >= (searchEntity?.articleKeys?.size ?: 0)) {
                        0
                    } else {
                        nextIndex
                    }
                else
                    nextIndex = 0

                val hintSpan: SearchHintItem? = searchEntity?.articleKeys?.elementAtOrNull(nextIndex)
                val hiStr = hintSpan?.title
                // The text goes into the switcher's next view before showNext, so the new hint
                // appears as that view comes in.
                val view = mAlvTips?.nextView
                val tvSearchHint = view?.findViewById<TextView>(R.id.tv_search_hint)
                // A blank title falls back to defKey or the default hint text, and currentHint
                // still moves to that key, so the next pass continues after it.
                if (hiStr.isNullOrEmpty()) {
                    tvSearchHint?.text = searchEntity?.defKey ?: resources.getString(R.string.br_m_insurance_visit_search_hint)
                    mAlvTips?.showNext()
                    currentHint = hintSpan
                } else {
                    tvSearchHint?.text = hiStr
                    mAlvTips?.showNext()
                    currentHint = hintSpan
                }
                // Each hint stays for five seconds. The loop stops once articleKeys is null or
                // empty, for example after filterArticleKeys removes them all.
                delay(5000)
            } while (!searchEntity?.articleKeys.isNullOrEmpty())
        }
    }

}
