/*
 * Shows plan cards as a swipeable pager under a scrollable tab strip, built from a JSON card list
 * passed in the fragment arguments. initViews attaches an adapter and tab-title mediator over the
 * still-empty cards list, plus a tab listener and a button that opens a picker. onViewReady then
 * parses the list, fills cards, notifies the adapter, chooses the starting page, styles each tab
 * and sizes the pager's bottom margin once layout is done. The selected position is kept in a
 * field, saved across recreation and passed to the picker, while a theme observer swaps the picker
 * button background.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.common.R.color
import com.ralnevex.common.R.font
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.v2.function.wisdommanage.activity.TourCardContainerActivity
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CardThemeStore
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.fromJson
import com.ralnevex.insurance.customer.PlanCardTab
import com.ralnevex.insurance.customer.SelectedPlanTabStore
import com.ralnevex.insurance.customer.TabPagerAdapter
import com.google.gson.reflect.TypeToken
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.scrollablehost.NestedScrollableShieldParentHost
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotterknife.bindView

class TourCardFragment : BaseFragment<DialogViewModel>() {

    private val mViewPager2 by bindView<ViewPager2>(R.id.vp_cards)
    private val mTabLayout by bindView<TabLayout>(R.id.tabLayout)
    private val mTabContainer by bindView<NestedScrollableShieldParentHost>(R.id.nsp_tab_container)
    private val mRlTab by bindView<RelativeLayout>(R.id.rl_tab)
    private val mRlDown by bindView<RelativeLayout>(R.id.rl_down)

    /**
     * The same list instance is handed to the adapter and the picker, so both see the cards added
     * in onViewReady; it stays empty until then.
     */
    private val cards = ArrayList<PlanCardTab>()

    /**
     * Written by onTabSelected, saved under "k_p", and used to decide which tab gets the selected
     * style.
     */
    private var selectedTabPosition = 0

    /**
     * Both text sizes read the same dimension, so selecting a tab changes only its colour and
     * corner image, not its size.
     */
    private val mSelectedTextSize by lazy {
        context!!.resources.getDimension(dimen.x25)
    }

    private val mNormalTextSize by lazy {
        context!!.resources.getDimension(dimen.x25)
    }

    private val mColorSelected by lazy {
        ContextCompat.getColor(requireContext(), android.R.color.white)
    }

    private val mColorNormal by lazy {
        ContextCompat.getColor(requireContext(), color.br_white_a40)
    }

    private var pagerAdapter: TabPagerAdapter? = null

    private var initialTab: Int? = null

    companion object {
        /**
         * onViewReady reads the JSON back from "k_pct" and the show type from "k_st".
         */
        fun newInstance(
            planCardTabs: String, showType: Int
        ): TourCardFragment {
            return TourCardFragment().apply {
                arguments = bundleOf(
                    "k_pct" to planCardTabs,
                    "k_st" to showType
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to the fragment's lifecycle, so updates stop after destruction; the ?. leaves the
        // background unchanged while the view isn't available.
        CardThemeStore.skinLiveData.observe(this, Observer<String?> {
            if (CardThemeStore.isGrey()) {
                mRlDown?.setBackgroundResource(R.mipmap.br_m_insurance_bg_plan_tab_more_grey)
            } else {
                mRlDown?.setBackgroundResource(R.mipmap.br_m_insurance_bg_plan_tab_more)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under the same key in onViewReady to restore the page.
        outState.putInt("k_p", selectedTabPosition)
    }

    override fun initViews() {
        super.initViews()

        mViewPager2?.run {
            // The adapter starts over an empty list; onViewReady reports the inserted range once
            // cards are parsed.
            val adapter = TabPagerAdapter(childFragmentManager, cards, lifecycle)
            pagerAdapter = adapter
            setAdapter(adapter)
            mTabLayout?.let {
                // With autoRefresh set to true, the mediator rebuilds the tabs when the adapter
                // reports inserted items; each title comes from cards at the same index.
                TabLayoutMediator(it, this, true, true) { tab, position ->
                    tab.text = cards[position].tabName
                }.attach()
            }
        }

        mTabLayout?.tabMode = TabLayout.MODE_SCROLLABLE

        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The position is stored before addSelectedTab, which uses it to index cards.
                selectedTabPosition = tab.position
                updateTabStyle(tab, true)
                SelectedPlanTabStore.addSelectedTab(cards[selectedTabPosition])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        mRlDown?.setOnClickListener {
            if(ClickGuard.allowClick()) {
                activity?.let {
                    // Choosing a position moves the pager without animation; through the mediator
                    // this selects the matching tab and fires onTabSelected.
                    PlanTabSelectFragment.show(it, cards, selectedTabPosition) { position: Int ->
                        mViewPager2?.setCurrentItem(position, false)
                    }
                }
            }
        }
    }

    override fun getLayoutId4() = R.layout.br_m_insurance_fragment_tour_card

    override fun onViewReady() {
        super.onViewReady()
        // The TypeToken keeps the generic list type for parsing; a missing argument gives null and
        // the method returns early, leaving the pager empty.
        val data = arguments?.getString("k_pct")?.let {
            val type = object : TypeToken<ArrayList<PlanCardTab>>() {}.type
            fromJson<ArrayList<PlanCardTab>>(it, type)
        }
        initialTab = arguments?.getInt("k_st")
        // Null on first creation; a missing key gives 0.
        val savedTabPosition = savedInstanceState?.getInt("k_p", 0)
        if (data == null) return

        if (activity is AiInsuranceRotateActivity) {
            SelectedPlanTabStore.updateSelection(data)
        }
        cards.addAll(data)
        pagerAdapter?.notifyItemRangeInserted(0, data.size)

        // A saved position of 0 is treated as no saved state, so the card flagged isSelect is used
        // instead; if several are flagged the loop keeps going and the last one wins, e.g. flags
        // at 1 and 3 end on page 3.
        if (savedTabPosition == null || savedTabPosition == 0) {
            data.forEachIndexed { index, planCardTab ->
                if (planCardTab.isSelect) {
                    mViewPager2?.setCurrentItem(index, false)
                }
            }
        } else {
            mViewPager2?.setCurrentItem(savedTabPosition, false)
        }

        // A single card needs no tabs, so the whole tab row is hidden.
        if (data.size == 1) {
            mRlTab?.visibility = View.GONE
        } else {
            var tabsWidth = 0
            mTabLayout?.run {
                for (i in 0 until tabCount) {
                    val tab = getTabAt(i) ?: continue

                    // The custom view is set only once per tab; before API 26 the font is applied
                    // in code, and a null context skips the rest of this tab's setup through
                    // continue.
                    if (tab.customView == null) {
                        tab.setCustomView(R.layout.br_m_insurance_view_tab_plan_card)
                        val tabTextView = getTabTextView(tab)
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && tabTextView != null) {
                            tabTextView.typeface = ResourcesCompat.getFont(
                                this@TourCardFragment.context ?: continue,
                                font.dyzgt
                            )
                        }
                    }

                    // Long-press and its tooltip are turned off so a press only selects the tab.
                    tab.view.isLongClickable = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        tab.view.tooltipText = null
                    }

                    // Tabs without a custom view return early in updateTabStyle, so this styling
                    // only takes effect after the custom view above exists.
                    if (i == selectedTabPosition) {
                        updateTabStyle(tab, true)
                    } else {
                        updateTabStyle(tab, false)
                    }

                    // Widths are only known after layout, so each tab posts its width into a
                    // running sum and the last tab's post compares it with the container, relying
                    // on the posts running in queued order. E.g. tabs 200+250+300=750 against a
                    // 700 container show the down button and pad the strip on the right by x50 so
                    // the last tab can scroll out from under it.
                    if (activity !is TourCardContainerActivity) {
                        tab.view.post {
                            tabsWidth += tab.view.width
                            //计算方案tab总长度，超出容器宽度时显示mRlDown
                            if (i == tabCount - 1) {
                                if (tabsWidth > (mTabContainer?.width ?: 0)) {
                                    mRlDown?.visibility = View.VISIBLE
                                    setPadding(
                                        0,
                                        0,
                                        this@TourCardFragment.context!!.resources
                                            .getDimension(dimen.x50).toInt(),
                                        0
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs after layout so the fragment and tab row heights are known: free = viewHeight -
        // (x700 + x173) - tabRowHeight and the margin is free/2, plus (free/2)*0.382 truncated in
        // AiInsuranceRotateActivity. E.g. 1200 - 873 - 100 = 227 gives 113, plus 43, so 156.
        mViewPager2?.post {
            // 动态设置插件高度
            mViewPager2?.let { pager ->
                val params = pager.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = ((this.view?.height
                    ?: 0) - (context!!.resources.getDimension(dimen.x700) + context!!.resources.getDimension(
                    dimen.x173
                )).toInt() - (mRlTab?.height
                    ?: 0)) / 2 + (if (activity !is AiInsuranceRotateActivity) {
                    0
                } else {
                    ((this.view?.height
                        ?: 0) - (context!!.resources.getDimension(dimen.x700) + context!!.resources.getDimension(
                        dimen.x173
                    )).toInt() - (mRlTab?.height
                        ?: 0)) / 2 * 0.382
                }).toInt()
                // Setting the params again makes the pager lay out with the new margin.
                pager.layoutParams = params
            }
        }
    }

    /**
     * Finds the text view once through android.R.id.text1 in the custom view and caches it in the
     * tab's tag; before the custom view is set it returns null.
     */
    private fun getTabTextView(tab: TabLayout.Tab): TextView? {
        return when {
            tab.tag is TextView -> tab.tag as TextView
            tab.customView != null -> {
                (tab.customView?.findViewById<View>(android.R.id.text1) as TextView).also {
                    tab.tag = it
                }
            }

            else -> null
        }
    }

    private fun getTabCornerImage(tab: TabLayout.Tab): ImageView? {
        return tab.customView?.let { it.findViewById<View>(R.id.iv_corner) as ImageView }
    }

    /**
     * Shows the corner image and the selected colour on the selected tab, and hides the image and
     * uses the dimmed colour on the others.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        val tabTextView = getTabTextView(tab) ?: return
        val tabCorner = getTabCornerImage(tab)
        tabCorner?.visibility = if(isSelected) View.VISIBLE else View.GONE
        if (isSelected) {
            tabTextView.setTextColor(mColorSelected)
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedTextSize)
        } else {
            tabTextView.setTextColor(mColorNormal)
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize)
        }
    }
}
