/*
 * Hosts a tabbed pager of customer visit records, with a category filter and a date filter above
 * it. TabLayoutMediator builds the tabs from the adapter's titles, and selecting a tab rebuilds
 * the filter header from the flags in DateRangeState. Tapping a filter sets the flag for the
 * current DateRangeState.mode and posts a QueueVisibility event over EventBus. The date filter
 * also opens a dialog, stores the chosen range back into DateRangeState and broadcasts it as a
 * TabSwitchEvent. initViews resets DateRangeState and registers the tab listener before
 * onViewReady attaches the pager, and the custom tab views are installed only after layout.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.activity.AddMeetActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.PhoneVisitPagerAdapter as CustomerVisitPagerAdapter
import com.evtelin.EventTracker as DataUploadManager
import com.ralnevex.insurance.customer.DateRangeState
import com.ralnevex.insurance.customer.EventBusUtils
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.insurance.customer.QueueVisibility
import com.ralnevex.insurance.customer.TabSwitchEvent
import com.ralnevex.insurance.customer.TypeAndSubType
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentWithDefault
import com.ralnevex.insurance.customer.resolveColor
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR

/**
 * Receives TypeAndSubType events through the subscriber below, which changes the category label
 * text.
 */
class CustomerVisitRecordsFragment : BaseFragment<NoOpPresenter2>(), View.OnClickListener {
    private val tabLayout: TabLayout by bindView(R.id.tabLayout)
    private val viewPager: ViewPager2 by bindView(R.id.viewPager)
    private val llCategory: View by bindView(R.id.ll_category)
    private val tvCategory: TextView by bindView(R.id.tv_category)
    private val ivCategory: ImageView by bindView(R.id.iv_category)
    private val llDate: View by bindView(R.id.ll_date)
    private val tvDate: TextView by bindView(R.id.tv_date)
    private val ivDate: ImageView by bindView(R.id.iv_date)
    private val vMiddleSpace: View by bindView(R.id.v_middle_space)
    /**
     * Set in onViewReady. Until then configureTab gets a null title, so the adapter must exist
     * before the mediator is attached.
     */
    private var pagerAdapter: CustomerVisitPagerAdapter? = null

    /**
     * Picks the starting page in onViewReady: 2 maps to page 0, 1 to page 1, 3 to page 2, and any
     * other value to page 0. Any nonzero value also marks the add-meet action as a visit.
     */
    private var mVisitType by argumentWithDefault(0)
    private var mCustomerPhone: String? by argumentNullable()
    private var mCustomerName: String? by argumentNullable()
    private var mCustomerId by argumentWithDefault(0L)
    /**
     * Passed unchanged to the pager adapter's constructor; this fragment does not read it
     * otherwise.
     */
    private var mPhoneVisitTabIndex by argumentWithDefault(0)

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_visit_records
    }

    /**
     * Returning true lets onVisitRecordEvent receive TypeAndSubType events.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Pixel sizes are resolved lazily from the application resources and applied in
     * COMPLEX_UNIT_PX by styleTab, so no density conversion happens again.
     */
    private val selectedTextSize: Int by lazy {
        InsuranceApplication.application.resources.getDimensionPixelSize(DimensR.dimen.x30)
    }
    private val normalTextSize: Int by lazy {
        InsuranceApplication.application.resources.getDimensionPixelSize(DimensR.dimen.x28)
    }
    private val colorSelected: Int by lazy {
        InsuranceApplication.application.resolveColor(R.color.br_color_335dff)
    }
    private val colorNormal: Int by lazy {
        InsuranceApplication.application.resolveColor(CommonR.color.br_color_323232)
    }
    /**
     * titleText is the category label for page 0, and categoryText is the label for every other
     * page. Both start from the same default string, are changed by onVisitRecordEvent, and are
     * written back into tvCategory when a tab is selected.
     */
    private var titleText = InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_category)
    private var categoryText = InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_category)

    override fun initViews() {
        super.initViews()
        llCategory.setOnClickListener(this)
        llDate.setOnClickListener(this)

        // Reset runs before the listener is added, so the first tab selection reads flags that
        // were just reset.
        DateRangeState.reset()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                styleTab(tab, selectedTextSize, colorSelected, Typeface.BOLD)
                // Page 0 reads the mode-2 flags (confirmed, visible), while pages 1 and 2 share
                // the else branch and the mode-3 flags (rangeActive, locked). For example,
                // selecting page 2 posts QueueVisibility(false, 3) and shows formatRange(3).
                if (tab.position == 0) {
                    llCategory.visibility = View.VISIBLE
                    vMiddleSpace.visibility = View.VISIBLE
                    EventBusUtils.post(QueueVisibility(false, 2))
                    tvDate.text = DateRangeState.formatRange(2)
                    tvCategory.text = titleText
                    if (DateRangeState.confirmed) {
                        tvCategory.setTextColor(colorSelected)
                        ivCategory.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_selected)
                    } else {
                        tvCategory.setTextColor(colorNormal)
                        ivCategory.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_normal)
                    }
                    if (DateRangeState.visible) {
                        tvDate.setTextColor(colorSelected)
                        ivDate.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_selected)
                    } else {
                        tvDate.setTextColor(colorNormal)
                        ivDate.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_normal)
                    }

                } else {
                    llCategory.visibility = View.VISIBLE
                    vMiddleSpace.visibility = View.VISIBLE
                    EventBusUtils.post(QueueVisibility(false, 3))
                    tvDate.text = DateRangeState.formatRange(3)
                    tvCategory.text = categoryText
                    if (DateRangeState.rangeActive) {
                        tvCategory.setTextColor(colorSelected)
                        ivCategory.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_selected)
                    } else {
                        tvCategory.setTextColor(colorNormal)
                        ivCategory.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_normal)
                    }

                    if (DateRangeState.locked) {
                        tvDate.setTextColor(colorSelected)
                        ivDate.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_selected)
                    } else {
                        tvDate.setTextColor(colorNormal)
                        ivDate.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_normal)
                    }
                }
                // Reports the tab selection to the analytics helper after the header has been
                // updated.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Only the text style is reverted here; the filter header is left for the next
                // onTabSelected to rebuild.
                styleTab(tab, normalTextSize, colorNormal, Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onViewReady() {
        super.onViewReady()
        // With saving disabled, the pager does not restore its previous page; the start page is
        // always chosen from mVisitType below.
        viewPager.isSaveEnabled = false
        pagerAdapter = CustomerVisitPagerAdapter(this, mCustomerId, mPhoneVisitTabIndex)
        // A limit of 3 keeps the neighbouring pages of the three pages created, rather than
        // recreating them on each swipe.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = pagerAdapter

        // The mediator creates one tab per adapter page and titles it through configureTab;
        // attach() must follow setting the adapter.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        when (mVisitType) {
            2 -> viewPager.setCurrentItem(0)
            1 -> viewPager.setCurrentItem(1)
            3 -> viewPager.setCurrentItem(2)
            else -> viewPager.setCurrentItem(0)
        }

        // Posted so it runs after the mediator has created the tabs. Before this, styleTab returns
        // early because the tabs have no custom view yet.
        tabLayout.post { initTabViews() }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A rejected click is still reported to analytics, then the handler stops without changing
        // any filter state.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when {
            v == llCategory -> {
                tvCategory.setTextColor(colorSelected)
                ivCategory.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_selected)
                // Only modes 2 and 3 store a category flag. In mode 1 the header is highlighted,
                // but no state is recorded, so the next tab switch restores the normal color.
                when (DateRangeState.mode) {
                    2 -> DateRangeState.confirmed = true
                    3 -> DateRangeState.rangeActive = true
                }
                // true with a null mode shows the category queue; the date branch below posts
                // false instead.
                EventBusUtils.post(QueueVisibility(true, null))
            }

            v == llDate -> {
                tvDate.setTextColor(colorSelected)
                ivDate.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_selected)
                when (DateRangeState.mode) {
                    1 -> DateRangeState.pending = true
                    2 -> DateRangeState.visible = true
                    3 -> DateRangeState.locked = true
                }
                EventBusUtils.post(QueueVisibility(false, null))
                // The dialog opens only while the fragment is attached to an activity. Its
                // callback stores the picked range for the mode current at callback time,
                // refreshes tvDate, and broadcasts the same start and end times.
                activity?.let {
                    VisitRecordsDateDialog.show(
                        it,
                        DateRangeState.getValue(DateRangeState.mode),
                        DateRangeState.getStartTime(DateRangeState.mode),
                        DateRangeState.getEndTime(DateRangeState.mode)
                    ) { type, startTime, endTime ->
                        DateRangeState.setRange(DateRangeState.mode, type, startTime, endTime)
                        tvDate.text = DateRangeState.formatRange(DateRangeState.mode)
                        EventBusUtils.post(
                            TabSwitchEvent(
                                DateRangeState.mode, DateRangeState.selectedTab, startTime, endTime
                            )
                        )
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onResume() {
        super.onResume()
        // The title-bar action is set again on every resume, and only when the host is a
        // BaseActivity; otherwise bar is null and both calls are skipped.
        val bar = (activity as? BaseActivity<*>)?.titleBarView
        bar?.hideNewViews()
        bar?.setActionTextRes(R.string.br_m_insurance_action_add_meet) {
            // A guarded double tap and a null hostContext both end the lambda without starting
            // AddMeetActivity or tracking.
            if (!ClickGuard.allowClick()) return@setActionTextRes
            AddMeetActivity.start(
                hostContext ?: return@setActionTextRes,
                phone = mCustomerPhone,
                name = mCustomerName,
                isVisit = mVisitType != 0
            )
            // The tracking code is sent only after AddMeetActivity.start has been reached.
            DataUploadManager.trackCode(100408)
        }
    }

    /**
     * Caches the tab's TextView in tab.tag. The first call looks up android.R.id.text1 inside the
     * custom view, and a tab without a custom view returns null.
     */
    private fun getTabTextView(tab: TabLayout.Tab): TextView? {
        (tab.tag as? TextView)?.let { return it }
        val customView = tab.customView ?: return null
        val tv = customView.findViewById<View>(android.R.id.text1) as TextView
        tab.tag = tv
        return tv
    }

    /**
     * Returns early for tabs that have no custom view yet, so styling before initTabViews has no
     * visible effect.
     */
    private fun styleTab(tab: TabLayout.Tab, sizePx: Int, color: Int, typefaceStyle: Int) {
        val tv = getTabTextView(tab) ?: return
        tv.setTextColor(color)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx.toFloat())
        tv.setTypeface(null, typefaceStyle)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // The title comes from the adapter by page index, so it is null if the adapter is not yet
        // set.
        tab.text = pagerAdapter?.getTabTitle(position)
    }

    /**
     * Installs the custom layout on every tab, then styles the currently selected tab as bold and
     * large and the rest as normal.
     */
    private fun initTabViews() {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                // Replacing the custom view makes any TextView cached earlier in tab.tag stale.
                // Here the tag is still unset, because styleTab had nothing to cache before this.
                tab.setCustomView(R.layout.br_m_insurance_view_tab_insurance_visit)
                if (i == tabLayout.selectedTabPosition) {
                    styleTab(tab, selectedTextSize, colorSelected, Typeface.BOLD)
                } else {
                    styleTab(tab, normalTextSize, colorNormal, Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * Runs on the main thread because it writes to tvCategory. Type 2 updates the page-0 label and
     * type 3 updates the label for the other pages. An unknown subType keeps the old text but
     * still writes it to tvCategory, whichever tab is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitRecordEvent(event: TypeAndSubType) {
        if (event.type == 2) {
            when (event.subType) {
                2 -> titleText = getString(R.string.br_m_insurance_phone_visit_record_title_unupload)
                1 -> titleText = getString(R.string.br_m_insurance_phone_visit_record_title_untreated)
                3 -> titleText = getString(R.string.br_m_insurance_phone_visit_record_title_complete)
                0 -> titleText = getString(R.string.br_m_insurance_phone_visit_record_category)
            }
            tvCategory.text = titleText
        } else if (event.type == 3) {
            when (event.subType) {
                1 -> categoryText = getString(R.string.br_m_insurance_tv_touch_count_single_line)
                2 -> categoryText = getString(R.string.br_m_insurance_visit_meeting_not)
                0 -> categoryText = getString(R.string.br_m_insurance_phone_visit_record_category)
            }
            tvCategory.text = categoryText
        }
    }

    companion object {
        /**
         * Null arguments fall back to defaults: a null customerId becomes 0L and a null visitType
         * becomes 0. All values go through the argument delegates declared above.
         */
        fun create(
            customerId: Long? = null,
            visitType: Int? = 0,
            customerPhone: String? = null,
            customerName: String? = null,
            phoneVisitTabIndex: Int = 0
        ) = CustomerVisitRecordsFragment().apply {
            this.mCustomerId = customerId ?: 0L
            this.mVisitType = visitType ?: 0
            this.mCustomerPhone = customerPhone
            this.mCustomerName = customerName
            this.mPhoneVisitTabIndex = phoneVisitTabIndex
        }

    }
}
