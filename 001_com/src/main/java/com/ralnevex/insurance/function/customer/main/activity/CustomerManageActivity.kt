/*
 * Hosts three fragment pages in a ViewPager: customer list at index 0, dial at 1 and visit records
 * at 2. A bottom tab bar sits under the pager. A tab tap only moves the pager, and the pager's
 * onPageSelected callback then restyles the tabs through updateTabSelection. Launch extras written
 * by createIntent decide the starting page, the title, whether the tab bar is hidden and which
 * phone-visit category starts checked. A category overlay is shown or filled by QueueVisibility
 * events, and choosing an item writes DateRangeState and posts TabSwitchEvent and TypeAndSubType.
 * TaskType events and the presenter's callbacks toggle the loading layer mLlLayer and the status
 * dot.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CategoryQueryEntity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerVisitRecordsCompleteEvent
import com.ralnevex.insurance.customer.CustomerManagePresenter2
import com.ralnevex.insurance.customer.DateRangeState
import com.ralnevex.insurance.customer.EventBusUtil
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FragmentListPagerAdapter
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NoOpMarker
import com.ralnevex.insurance.customer.QueueVisibility
import com.ralnevex.insurance.customer.SearchResultView
import com.ralnevex.insurance.customer.TabSwitchEvent
import com.ralnevex.insurance.customer.TaskType
import com.ralnevex.insurance.customer.TypeAndSubType
import com.ralnevex.insurance.customer.VisitRecordsCategoryAdapter
import com.ralnevex.insurance.customer.resolveColor
import com.ralnevex.insurance.function.customer.main.fragment.CustomerDialFragment
import com.ralnevex.insurance.function.customer.main.fragment.CustomerListFragment
import com.ralnevex.insurance.function.customer.main.fragment.CustomerVisitRecordsFragment
import com.ralnevex.insurance.function.customer.main.helper.CustomerManageGuideHelper
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomerManageActivity : BaseActivity<CustomerManagePresenter2>(), SearchResultView, View.OnClickListener {

    private val mLoading by bindView<View>(R.id.v_loading)
    private val mRvCategory by bindView<RecyclerView>(R.id.rv_category)
    private val mTab by bindView<View>(R.id.ll_tab)
    private val mLlVisitRecords by bindView<View>(R.id.ll_visit_records)
    private val mIvCustomers by bindView<ImageView>(R.id.iv_customers)
    private val mRenameTarget1 by bindView<View>(R.id.renameTarget1)
    private val mLlDial by bindView<View>(R.id.ll_dial)
    private val mLlTabNews by bindView<View>(R.id.ll_tab_news_txt)
    private val mIvDial by bindView<ImageView>(R.id.iv_dial)
    private val mVNewStatus by bindView<View>(R.id.v_new_status)
    private val mRenameTarget2 by bindView<View>(R.id.renameTarget2)
    private val mLlLayer by bindView<View>(R.id.rl_layer)
    private val mTvCustomers by bindView<TextView>(R.id.tv_customers)
    private val mShadow by bindView<View>(R.id.shadow)
    private val mLlCustomers by bindView<View>(R.id.ll_customers)
    private val mIvVisitRecords by bindView<ImageView>(R.id.iv_visit_records)
    private val mViewPage by bindView<ViewPager>(R.id.viewPager)
    private val mFlCategoryContainer by bindView<View>(R.id.fl_category_container)
    private val mGuideTarget by bindView<View>(R.id.guide_target)
    private val mTvDial by bindView<TextView>(R.id.tv_dial)
    private val mTvVisitRecords by bindView<TextView>(R.id.tv_message)
    /**
     * The default is overwritten in initView by the "visit_page_type" extra, whose own fallback is
     * 2. start() passes 0 through createIntent's default, so a plain launch ends with 0 here, not
     * 2.
     */
    private var visitPageType = 2
    /**
     * Index of the pager page to open first. It is read from "page_type" in initView before
     * setupViewPager uses it.
     */
    private var pageType = 0
    private var hideBottomTab: Boolean = false

    private var categoryAdapter: VisitRecordsCategoryAdapter? = null
    private var pagerAdapter: FragmentListPagerAdapter? = null

    // 缓存 resolveColor 结果
    private val selectedTextColor: Int by lazy { resolveColor(this, R.color.br_color_335dff) }
    /**
     * Lazy, so the colors are resolved on first use, inside setupViewPager, once the activity can
     * resolve resources.
     */
    private val unselectedTextColor: Int by lazy { resolveColor(this, CommonR.color.br_color_323232) }
    // 缓存 phoneVisitCategoryList
    private val phoneVisitCategoryList: ArrayList<CategoryQueryEntity> by lazy {
        // Each entry starts unchecked, and initView checks the entry at "phone_visit_tab_index".
        // Because the list is lazy, the same instance is handed to the adapter every time, so
        // check flags set by item clicks survive switching to the meeting list and back.
        arrayListOf(
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_title_all), false),
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_title_untreated), false),
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_title_unupload), false),
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_title_complete), false)
        )
    }
    // 缓存 meetingCategoryList
    private val meetingCategoryList: ArrayList<CategoryQueryEntity> by lazy {

            // Three entries with the first pre-checked. Like the phone list, this one instance is
            // reused, so its check state persists between overlay openings.
            arrayListOf(
                CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manage_record_all), true),
                CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_tv_touch_count_single_line), false),
                CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_visit_meeting_not), false)
            )

    }

    companion object {
        /**
         * Uses every createIntent default: page 0, visit type 0, tab bar shown, phone-visit index
         * 0.
         */
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        /**
         * The extra keys written here must match the keys read in initView and setupViewPager; a
         * mismatch silently falls back to those reads' defaults.
         */
        fun createIntent(
            context: Context,
            pageType: Int = 0,
            visitPageType: Int = 0,
            hideBottomTab: Boolean = false,
            phoneVisitTabIndex: Int = 0
        ,
            showAiCustomerTitle: Boolean = false
        ): Intent {
            val intent = Intent(context, CustomerManageActivity::class.java)
            intent.putExtra("page_type", pageType)
            intent.putExtra("visit_page_type", visitPageType)
            intent.putExtra("key_hide_bottom_tab", hideBottomTab)
            intent.putExtra("phone_visit_tab_index", phoneVisitTabIndex)
            intent.putExtra("showAiCustomerTitle", showAiCustomerTitle)
            return intent
        }
    }

    private val layoutId: Int = R.layout.br_m_insurance_activity_customer_manager

    /**
     * ClickGuard can drop rapid repeat taps before any branch runs. Tab branches only set
     * currentItem; icon and color changes happen later via onPageSelected.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) return
        when (v?.id) {
            R.id.ll_dial -> {
                mViewPage.currentItem = 1
                EventTracker.trackCode(100424)
            }

            R.id.ll_customers -> {
                mViewPage.currentItem = 0
            }

            R.id.ll_visit_records -> {
                mViewPage.currentItem = 2
            }

            // The container doubles as the overlay backdrop, so a tap on it dismisses the category
            // list without changing the selection.
            R.id.fl_category_container -> {
                mFlCategoryContainer.visibility = View.GONE
            }

            else -> {}
        }
    }

    /**
     * TotalCustomerHelper holds state beyond this screen, so it is reset once the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        TotalCustomerHelper.reset()
    }

    override fun initView() {
        mLlCustomers.setOnClickListener(this)
        mLlDial.setOnClickListener(this)
        mLlVisitRecords.setOnClickListener(this)
        pageType = intent.getIntExtra("page_type", 0)
        hideBottomTab = intent.getBooleanExtra("key_hide_bottom_tab", false)
        // Example: page_type 2 with key_hide_bottom_tab true and showAiCustomerTitle false shows
        // the "my records" title; any other combination shows the customer-manager title.
        if (pageType == 2 && hideBottomTab && !intent.getBooleanExtra("showAiCustomerTitle", false)) {
            titleBarView.setTitle(R.string.br_m_insurance_visit_my_records)
        } else {
            titleBarView.setTitle(R.string.br_m_insurance_customer_manager)
        }
        // Page 1 gets an empty action text; setupViewPager sets the add-contact action only when
        // the page is 0.
        if (pageType == 1) {
            titleBarView.setActionText("")
        }
        // The news label forwards its tap to the visit-records tab, so it takes the same
        // ClickGuard and page-2 path in onClick.
        mLlTabNews.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findVisitRecordsView().callOnClick()
            }
        })
        // The pager is set up before the category data. setupViewPager reads its own extras and
        // does not rely on fields assigned below.
        setupViewPager()
        //init category list data
        val phoneVisitTabIndex = intent.getIntExtra("phone_visit_tab_index", 0)
        // Only the entry whose index equals the extra is checked. An out-of-range index, such as
        // 7, leaves all four unchecked.
        for ((index, value) in phoneVisitCategoryList.withIndex()) {
            value.isCheck = index == phoneVisitTabIndex
        }

        visitPageType = intent.getIntExtra("visit_page_type", 2)
        // DateRangeState is shared state; its mode follows visitPageType here and in
        // onCustomerEvent, so both places must stay in step.
        DateRangeState.mode = visitPageType
        mFlCategoryContainer.setOnClickListener(this)
        categoryAdapter = VisitRecordsCategoryAdapter()
        mRvCategory.adapter = categoryAdapter
        mRvCategory.layoutManager = LinearLayoutManager(this)
        // The range check ignores clicks at stale positions. Every CategoryQueryEntity is
        // rechecked so exactly the clicked one is marked. The events carry the start and end times
        // DateRangeState holds for the current visitPageType, then the list is redrawn and the
        // overlay closes.
        categoryAdapter?.setOnItemClickListener { adapter, _, position ->
            if (position in 0..adapter.data.lastIndex) {
                adapter.data.forEachIndexed { index, data ->
                    if (data is CategoryQueryEntity) {
                        data.isCheck = index == position
                    }
                }
                val selectedItem = adapter.data[position]
                if (selectedItem is CategoryQueryEntity) {
                    // The chosen position is stored before either event is posted.
                    DateRangeState.selectedTab = position
                    EventBusUtil.post(
                        TabSwitchEvent(
                            visitPageType,
                            position,
                            DateRangeState.getStartTime(visitPageType),
                            DateRangeState.getEndTime(visitPageType)
                        )
                    )
                    EventBusUtil.post(TypeAndSubType(visitPageType, position))
                }
                adapter.notifyDataSetChanged()
                mFlCategoryContainer.visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskTypeEvent(taskType: TaskType) {
        when(taskType.type) {
            4 -> {
                TotalCustomerHelper.getLocalCustomers()
            }
            2 -> {
                TotalCustomerHelper.getLocalCustomers()
            }
            1 -> {
                showLoading()
            }
            3 -> {
                EventBusUtil.post(NoOpMarker())
                dismissNetError()
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerEvent(event: QueueVisibility) {
        when (event.type) {
            1 -> visitPageType = event.type
            2 -> {
                visitPageType = event.type
                categoryAdapter?.setNewData(phoneVisitCategoryList)
            }

            3 -> {
                visitPageType = event.type
                categoryAdapter?.setNewData(meetingCategoryList)
            }
        }
        DateRangeState.mode = visitPageType
        mFlCategoryContainer.visibility = if (event.show) View.VISIBLE else View.GONE
    }

    override fun setRefreshing(refreshing: Boolean) {
        // The status dot is visible only while refreshing is true.
        mVNewStatus.visibility = if (refreshing) View.VISIBLE else View.GONE
    }

    override fun showLoading(visible: Boolean, text: String?, cancelable: Boolean) {
        // The layer is made visible before the base class shows its loading UI, and
        // dismissNetError hides it again.
        mLlLayer.visibility = View.VISIBLE
        super<BaseActivity>.showLoading(visible, text, cancelable)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Both calls are skipped if there is no presenter; when there is one, upload state is
        // requested before the customer data.
        presenter?.fetchUploadEnabled()
        presenter?.fetchCustomerData()
    }

    override fun dismissNetError() {
        super.dismissNetError()
        // The layer is hidden after the base class clears its error view, undoing showLoading.
        mLlLayer.visibility = View.GONE
    }

    private fun findVisitRecordsView(): View = mLlVisitRecords

    private fun selectTab(index: Int) {
        updateTabSelection(index)
    }

    /**
     * The list order fixes the page indexes that onClick and updateTabSelection rely on. Here
     * "visit_page_type" falls back to 0, while initView falls back to 2.
     */
    private fun setupViewPager() {
        val list = listOf<BaseFragment<*>>(
            CustomerListFragment.newInstance(),
            CustomerDialFragment.newInstance(),
            CustomerVisitRecordsFragment.create(
                visitType = intent.getIntExtra("visit_page_type", 0),
                phoneVisitTabIndex = intent.getIntExtra("phone_visit_tab_index", 0)
            )
        )
        mTab.visibility = if (hideBottomTab) View.GONE else View.VISIBLE
        pagerAdapter = FragmentListPagerAdapter(supportFragmentManager, list)
        // A limit of 3 keeps every other page alive, so switching tabs does not recreate the
        // fragments.
        mViewPage.offscreenPageLimit = 3
        mViewPage.adapter = pagerAdapter
        mViewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // Setting currentItem to 0 does not change the page, so onPageSelected does not fire;
        // these colors cover that case. A nonzero pageType fires it and restyles the tabs.
        mTvCustomers.setTextColor(selectedTextColor)
        mTvDial.setTextColor(unselectedTextColor)
        mTvVisitRecords.setTextColor(unselectedTextColor)

        mViewPage.currentItem = pageType
        if (pageType == 0) {
            // The add-contact action is set only when the screen opens on the customer list; it is
            // not updated on later page changes.
            titleBarView.setActionTextRes(R.string.br_m_insurance_contact_add)
        }
        // The guide anchors to tab views, so it is shown only when the tab bar is visible.
        if (mTab.visibility == View.VISIBLE) {
            CustomerManageGuideHelper.showGuide(
                this,
                mGuideTarget,
                titleBarView.titleActionView,
                Triple(mLlTabNews, mRenameTarget1, mRenameTarget2)
            )
        }
    }

    /**
     * Each branch marks one tab selected and the other two unselected, then sets the shadow and
     * the tab background. Pages 0 and 2 log a tracking code here, while the dial page's code is
     * logged on tap in onClick. Indexes outside 0 to 2 change nothing.
     */
    private fun updateTabSelection(index: Int) {
        when (index) {
            0 -> {
                mIvCustomers.setImageResource(R.mipmap.br_m_insurance_ic_tab_customer_manager_list_selected)
                mTvCustomers.setTextColor(selectedTextColor)
                mIvDial.setImageResource(R.mipmap.br_m_insurance_ic_tab_customer_manager_dial_unselected)
                mTvDial.setTextColor(unselectedTextColor)
                mIvVisitRecords.setImageResource(R.mipmap.br_m_insurance_ic_tab_customer_manager_records_unselected)
                mTvVisitRecords.setTextColor(unselectedTextColor)

                EventTracker.trackCode(100212)
                mShadow.visibility = View.VISIBLE
                mTab.setBackgroundColor(
                    resolveColor(
                        this,
                        CommonR.color.br_color_f7f7f7
                    )
                )

            }
            1 -> {
                mIvCustomers.setImageResource(R.mipmap.br_m_insurance_ic_tab_customer_manager_list_unselected)
                mTvCustomers.setTextColor(unselectedTextColor)
                mIvDial.setImageResource(R.mipmap.br_m_insurance_ic_tab_customer_manager_dial_selected)
                mTvDial.setTextColor(selectedTextColor)
                mIvVisitRecords.setImageResource(R.mipmap.br_m_insurance_ic_tab_customer_manager_records_unselected)
                mTvVisitRecords.setTextColor(unselectedTextColor)
                // The dial page hides the shadow and uses a white tab background; the other two
                // pages use the grey background with the shadow.
                mShadow.visibility = View.GONE
                mTab.setBackgroundColor(
                    resolveColor(
                        this,
                        android.R.color.white
                    )
                )
            }
            2 -> {
                mIvCustomers.setImageResource(R.mipmap.br_m_insurance_ic_tab_customer_manager_list_unselected)
                mTvCustomers.setTextColor(unselectedTextColor)
                mIvDial.setImageResource(R.mipmap.br_m_insurance_ic_tab_customer_manager_dial_unselected)
                mTvDial.setTextColor(unselectedTextColor)
                mIvVisitRecords.setImageResource(R.mipmap.br_m_insurance_ic_tab_customer_manager_records_selected)
                mTvVisitRecords.setTextColor(selectedTextColor)
                EventTracker.trackCode(100213)
                mShadow.visibility = View.VISIBLE
                mTab.setBackgroundColor(
                    resolveColor(
                        this,
                        CommonR.color.br_color_f7f7f7
                    )
                )
            }
        }
    }

    override fun createPresenter(): CustomerManagePresenter2 {
        // The presenter receives this activity as its SearchResultView, and its results come back
        // through the overrides above.
        return CustomerManagePresenter2(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitRecordsComplete(event: CustomerVisitRecordsCompleteEvent) {
        // A completed visit record can change the upload state, so it is fetched again.
        presenter?.fetchUploadEnabled()
    }

    override fun getLayoutId2(): Int {
        return layoutId
    }

    override fun getContentView(): View {
        // The base class receives mLoading as its content view.
        return mLoading
    }

    override fun isEventBusEnabled(): Boolean {
        // Returning true lets the three @Subscribe methods here receive EventBus events.
        return true
    }
}
