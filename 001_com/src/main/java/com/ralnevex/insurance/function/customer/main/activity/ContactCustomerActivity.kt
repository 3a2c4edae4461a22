/*
 * Shows a customer list filtered by the type ids passed in the launch intent, with a second,
 * initially hidden search list laid over it, and lets the user select customers on either list and
 * delete them in a batch. Both lists page through the presenter's loadCustomers, tagged "FIRST"
 * for an initial load, "DOWN" for pull-to-refresh and "UP" for load-more. Results and progress
 * come back through the ContactCustomerView callbacks: showCustomerList, showTopMenu,
 * showUploadLoading, setTotalPage, updateCount, showNoNetwork and refreshList. Selection state is
 * shared by both lists through mSelectIdList, selectedCount and mainSelectedCount, and the item
 * objects' isCheck flags. A full-screen progress overlay, added over the content view at start-up,
 * covers the page while a deletion runs and decides what the back key does.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.fragment.CustomerFollowUpDialogFragment
import com.ralnevex.insurance.function.customer.main.presenter.ContactCustomerPresenter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.PanelView2 as ContactCustomerView
import com.ralnevex.insurance.customer.CustomerChangeEvent
import com.ralnevex.insurance.customer.CustomerContactAdapter
import com.ralnevex.insurance.customer.CustomerListHelper
import com.ralnevex.insurance.customer.CustomerListResultEntity
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventBus
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.KeyboardUtils
import com.customer.MeetCustomerEntity
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.SpHelper
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as its own presenter's view and as the single click listener for the search, clear,
 * delete, select-all and interrupt controls.
 */
class ContactCustomerActivity : BaseActivity<ContactCustomerPresenter>(), ContactCustomerView, View.OnClickListener {
    companion object {
        /**
         * 跳转客户联系人列表页面
         * @param context 上下文
         * @param customerTypeIds 客户类型id
         * @param customerTypeName 客户类型名称
         */
        fun start(context: Context, customerTypeIds: ArrayList<Int>?, customerTypeName: String?) {
            // The page opens only while a network is available; otherwise a no-network toast is
            // shown and nothing starts. The two extra keys must match the ones initData reads
            // back.
            if (NetworkUtils.isNetworkAvailable(context)) {
                context.startActivity(
                    Intent(context, ContactCustomerActivity::class.java)
                        .putExtra("customer_type_name", customerTypeName)
                        .putIntegerArrayListExtra("customer_type_list", customerTypeIds)
                )
            } else {
                ToastUtil.showNoNetwork()
            }
        }
    }

    // 客户总数
    private var customerNum = 0

    // 主列表Adapter
    private var mainAdapter: CustomerContactAdapter? = null

    // 搜索列表Adapter
    private var searchAdapter: CustomerContactAdapter? = null

    // 当前页码
    private var mainPageNo = 1

    // 搜索页码
    private var searchPageNo = 1

    // 已选中的联系人数量
    private var selectedCount = 0

    // 主列表已选中数量
    private var mainSelectedCount = 0
    /**
     * Filled once in initData from the launch intent and then passed unchanged to every
     * loadCustomers call on both lists.
     */
    private val customerTypeIds = ArrayList<Int>()

    // 上传等待界面
    private var loadingView: View? = null

    // 上传进度条
    private var uploadProgressBar: ProgressBar? = null

    // 上传进度文字
    private var uploadProgressText: TextView? = null

    // 终止上传按钮
    private var interruptUploadView: TextView? = null

    // 上传等待提示文字
    private var loadingMsgView: TextView? = null

    // 是否处于编辑模式
    private var isEditMode = false

    // 当前搜索关键词
    private var searchKeyword: String? = null

    // 需要删除联系人的IDs
    private val mSelectIdList by lazy { mutableListOf<Long>() }

    // 是否全选
    private var isSelectAllMode = false

    // 编辑模式菜单出现动画
    private val mMenuInAnimation: Animation by lazy {
        // Loaded on first use, so the animation resource is read only once the bottom edit menu
        // first slides in.
        AnimationUtils.loadAnimation(
            this@ContactCustomerActivity,
            com.ralnevex.common.R.anim.br_bottom_menu_in
        )
    }

    // 编辑模式菜单隐藏动画
    private val mMenuOutAnimation: Animation by lazy {
        // Shared by exitEditMode and search, which both slide the bottom edit menu out.
        AnimationUtils.loadAnimation(
            this@ContactCustomerActivity,
            com.ralnevex.common.R.anim.br_bottom_menu_out
        )
    }

    /**
     * bindView looks the view up lazily on first access, so these properties must not be read
     * before the layout has been set.
     */
    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)

    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)

    private val mRlSearchContainer: View by bindView(R.id.rl_search_container)

    private val mRlSearch: RelativeLayout by bindView(R.id.rl_search)

    private val mRlClearWords: RelativeLayout by bindView(R.id.rl_clear_search_words)

    private val mEtWords: EditText by bindView(R.id.et_search_words)

    private val mTvCustomerNum: TextView by bindView(R.id.tv_customer_num)

    private val mSRLSearch: SmartRefreshLayout by bindView(R.id.srl_search)

    private val mRVSearch: RecyclerView by bindView(R.id.rv_search)

    private val mLoading: View by bindView(R.id.ll_loading)

    /**
     * The bottom delete/select-all bar and its two buttons come from the common module's
     * resources, not from this module's layout ids.
     */
    private val mRlBottom: RelativeLayout by bindView(com.ralnevex.common.R.id.rl_videohistory_bottom)

    private val mTvDelete: TextView by bindView(com.ralnevex.common.R.id.tv_videohistory_delete)

    private val mTvSelectAll: TextView by bindView(com.ralnevex.common.R.id.tv_videohistory_selectall)

    private val mVBottomLine: View by bindView(R.id.view_bottom_line)

    /**
     * Supplies the layout that holds every view bound below.
     */
    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_customer_contact_list
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /**
     * Hands the loading container to the base class as this page's content view.
     */
    override fun getContentView(): View {
        return mLoading
    }

    override fun createPresenter(): ContactCustomerPresenter? {
        return ContactCustomerPresenter(this)
    }

    /**
     * Starts with the search bar, bottom edit menu and its divider hidden; the search bar appears
     * only after the main list returns customers.
     */
    override fun initView() {
        mVBottomLine.visibility = View.GONE
        mRlBottom.visibility = View.GONE
        mRlSearchContainer.visibility = View.GONE

        mTvDelete.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_969696))
        mTvDelete.text = resources.getString(com.ralnevex.common.R.string.br_delete)

        // The "new" marker on the title action shows until the stored flag is set, and the
        // action's click handler sets that flag and hides the marker on its first use.
        if (!SpHelper.getDefault().getBoolean("sp_contact_guide_delete", false)) {
            titleBarView.showNewFlag()
        }
        // The title action toggles edit mode: leaving edit mode also clears every selection, so
        // nothing stays selected once the page is back in normal mode.
        titleBarView.setActionTextRes(com.ralnevex.common.R.string.br_delete) {
            if (isEditMode) {
                exitEditMode()
                clearSelection()
            } else {
                // Edit mode entered while search results are showing keeps the bottom delete bar
                // hidden, because the bar belongs to the main list.
                val isSearch = mSRLSearch.visibility == View.VISIBLE
                switchToEditMode(isSearch)
                // 进入编辑状态
                EventTracker.trackCode(100378)
            }
            SpHelper.getDefault().putBoolean("sp_contact_guide_delete", true)
            titleBarView.hideNewViews()
        }

        // Must run before the listeners below, since loadingView and interruptUploadView stay null
        // until the overlay is inflated and the safe calls would then skip them.
        initLoadingView()

        mRlClearWords.setOnClickListener(this)
        mRlSearch.setOnClickListener(this)
        mTvDelete.setOnClickListener(this)
        mTvSelectAll.setOnClickListener(this)
        // A click listener makes the overlay clickable, so it absorbs touches meant for the list
        // beneath; onClick has no branch for it, so those clicks do nothing else.
        loadingView?.setOnClickListener(this)
        interruptUploadView?.setOnClickListener(this)
        initRecyclerView()
        initSearchRecyclerView()

        // Emptying the search field, whether by typing or by the clear button, hides the search
        // list, restores the main list's total in the header, clears any network-error view, and
        // brings the bottom bar back if edit mode is on.
        mEtWords.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                mRlClearWords.visibility =
                    if (mEtWords.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
                if (mEtWords.text.toString().isEmpty()) {
                    mSRLSearch.visibility = View.GONE
                    mTvCustomerNum.text = resources.getString(
                        R.string.br_m_insurance_customer_category_list_num,
                        customerNum
                    )
                    dismissNetError()
                    if (isEditMode) {
                        mVBottomLine.visibility = View.VISIBLE
                        mRlBottom.visibility = View.VISIBLE
                        mRlBottom.startAnimation(mMenuInAnimation)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Enter or the keyboard's search key starts a search on key release only, so one press
        // does not search twice; returning false lets the field still handle the key.
        mEtWords.setOnKeyListener { v, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)
                && KeyEvent.ACTION_UP == event.action
            ) {
                search()
            }
            false
        }
    }

    /**
     * 进入编辑状态
     * */
    private fun switchToEditMode(isSearch: Boolean) {
        // Pull-to-refresh is turned off on both lists while editing, so a refresh cannot clear the
        // list while items are being selected.
        isEditMode = true
        titleBarView.setActionTextRes(com.ralnevex.common.R.string.br_complete)
        mSRLSearch.setEnableRefresh(false)
        mRefreshLayout.setEnableRefresh(false)

        mainAdapter?.swipeOpen = true
        searchAdapter?.swipeOpen = true

        // The bottom delete bar slides in only for the main list; a search list in edit mode has
        // no bottom bar.
        if (!isSearch) {
            mVBottomLine.visibility = View.VISIBLE
            mRlBottom.visibility = View.VISIBLE
            mRlBottom.startAnimation(mMenuInAnimation)
        }
    }

    /**
     * 退出编辑状态
     * */
    private fun exitEditMode() {
        // Turns refresh back on for both lists and hides the bottom bar; callers that also want
        // selections dropped call clearSelection afterwards.
        isEditMode = false
        titleBarView.setActionTextRes(com.ralnevex.common.R.string.br_delete)
        mSRLSearch.setEnableRefresh(true)
        mRefreshLayout.setEnableRefresh(true)

        mainAdapter?.swipeOpen = false
        searchAdapter?.swipeOpen = false

        mVBottomLine.visibility = View.GONE
        mRlBottom.visibility = View.GONE
        mRlBottom.startAnimation(mMenuOutAnimation)
    }

    /**
     * 选择联系人
     * @param position 序列
     * @param data 联系人数据
     * @param isSearchList 是否为搜索列表
     * */
    private fun toggleItemSelection(
        position: Int,
        data: MeetCustomerEntity,
        isSearchList: Boolean,
    ) {
        // Flips the tapped item's check state and keeps the counters in step: selectedCount counts
        // selections across both lists, while mainSelectedCount counts only items held by the main
        // adapter.
        if (data.isCheck) {
            selectedCount--
            mTvSelectAll.text = resources.getString(com.ralnevex.common.R.string.br_selectall)
            mTvSelectAll.setTextColor(
                ContextCompat.getColor(
                    this@ContactCustomerActivity,
                    com.ralnevex.common.R.color.br_color_323232
                )
            )
            // The id list drives batch deletion, so an unchecked customer is taken out of it
            // before anything is redrawn.
            if (mSelectIdList.contains(data.customerId)) {
                mSelectIdList.remove(data.customerId)
            }
            if (isSearchList) {
                // A search result is mirrored onto the main list only when indexOf finds an equal
                // entry there; only then does mainSelectedCount change, and a search item with no
                // main-list match updates the search list alone.
                val index = mainAdapter?.data?.indexOf(data) ?: -1
                if (index > -1 && index < (mainAdapter?.data?.size ?: 0)) {
                    mainAdapter?.data?.get(index)?.isCheck = false
                    mainAdapter?.notifyItemRangeChanged(index, 1)
                    mainSelectedCount--
                }

                data.isCheck = false
                searchAdapter?.notifyItemRangeChanged(position, 1)
            } else {
                mainSelectedCount--
                data.isCheck = false
                mainAdapter?.notifyItemRangeChanged(position, 1)
            }
        } else {
            // Ids are added only if absent, so selecting the same customer from both lists keeps
            // one id in the list.
            selectedCount++
            if (!mSelectIdList.contains(data.customerId)) {
                mSelectIdList.add(data.customerId)
            }
            if (isSearchList) {
                val index = mainAdapter?.data?.indexOf(data) ?: -1
                if (index > -1 && index < (mainAdapter?.data?.size ?: 0)) {
                    mainAdapter?.data?.get(index)?.isCheck = true
                    mainAdapter?.notifyItemRangeChanged(index, 1)
                    mainSelectedCount++
                }

                data.isCheck = true
                searchAdapter?.notifyItemRangeChanged(position, 1)
            } else {
                mainSelectedCount++
                data.isCheck = true
                mainAdapter?.notifyItemRangeChanged(position, 1)
            }
            // The select-all label switches to its cancel text once every loaded main-list item is
            // counted, for example on the 20th selection when the main adapter holds 20 items.
            if ((mainAdapter?.data?.size ?: 0) <= mainSelectedCount) {
                mTvSelectAll.text =
                    resources.getString(com.ralnevex.common.R.string.br_selectall_cancel)
                mTvSelectAll.setTextColor(
                    ContextCompat.getColor(
                        this@ContactCustomerActivity,
                        com.ralnevex.common.R.color.br_color_323232
                    )
                )
            }
        }
        // Clamps the counter at zero and greys the delete button; with one or more selections the
        // button turns red and shows the count, for example "delete (3)" after three taps.
        if (selectedCount <= 0) {
            selectedCount = 0
            mTvDelete.setTextColor(ContextCompat.getColor(this@ContactCustomerActivity, com.ralnevex.common.R.color.br_color_969696))
            mTvDelete.text = resources.getString(com.ralnevex.common.R.string.br_delete)
        } else {
            mTvDelete.setTextColor(ContextCompat.getColor(this@ContactCustomerActivity, com.ralnevex.common.R.color.br_color_ff3333))
            mTvDelete.text = String.format(resources.getString(com.ralnevex.common.R.string.br_deletenum), selectedCount)
        }
    }

    /**
     * 初始化加载页面
     * */
    private fun initLoadingView() {
        // Inflated without a parent so it can be attached by hand below; it starts hidden and
        // carries the deletion wording for its message and cancel button.
        loadingView = LayoutInflater.from(this)
            .inflate(R.layout.br_m_insurance_view_contact_upload_loading, null, false)
        uploadProgressBar = loadingView?.findViewById(R.id.pb_upload_progress)
        uploadProgressText = loadingView?.findViewById(R.id.tv_upload_progress)
        interruptUploadView = loadingView?.findViewById(R.id.tv_interrupt_upload)
        loadingMsgView = loadingView?.findViewById(R.id.tv_loading_msg)
        loadingMsgView?.text = getText(R.string.br_m_insurance_delete_contact_loading_hint)
        loadingView?.visibility = View.GONE
        interruptUploadView?.text = resources.getString(R.string.br_m_insurance_cancel_delete)

        // 在根布局上添加一个遮罩层
        val decorView = window.decorView as ViewGroup
        // Takes the first child of the window's content frame, which is the activity layout root;
        // that root must be a ViewGroup for the cast and the addView call to work.
        val contentView = decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        contentView.addView(loadingView)
    }

    /**
     * 初始化主列表
     * */
    private fun initRecyclerView() {
        // Builds the main list's adapter with three callbacks, then wires paging through the
        // refresh layout.
        mRecyclerView.isNestedScrollingEnabled = false
        // 点击列表->客户详情
        val itemClickListener: (MeetCustomerEntity, Int) -> Unit = { data, position ->
            if (isEditMode) {
                // In edit mode a tap toggles selection instead of opening the customer detail
                // page.
                toggleItemSelection(position, data, false)
            } else {
                // 客户详情
                if (NetworkUtils.isNetworkAvailable(this)) {
                    CustomerDetailActivity.start(this, data.customerId, false, false, this)
                } else {
                    ToastUtil.showNoNetwork()
                }
            }
        }

        // 点击跟进->跟进弹窗
        val followUPClickListener: (MeetCustomerEntity) -> Unit = {
            if (NetworkUtils.isNetworkAvailable(this)) {
                CustomerFollowUpDialogFragment.show(this, it.toSummary(), 0)
            } else {
                ToastUtil.showNoNetwork()
            }
        }

        // 点击打电话
        val callPhoneClickListener: (MeetCustomerEntity) -> Unit = {
            InsurancePhoneHelper.callPhone(this, it.getContactItems(), 100250, 0, it.customerId)
            EventTracker.trackEventMap(100421, mapOf("type" to "0"))
        }
        // The adapter starts empty; rows arrive only through addData in showCustomerList.
        mainAdapter = CustomerContactAdapter(ArrayList(), followUPClickListener, callPhoneClickListener, itemClickListener)
        mRecyclerView.layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        mRecyclerView.adapter = mainAdapter

        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableAutoLoadMore(true)
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load-more asks for mainPageNo, which advances only when a non-empty page arrives;
            // offline, the spinner is stopped right away so it does not keep spinning.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isNetworkAvailable(this@ContactCustomerActivity)) {
                    ToastUtil.showNoNetwork()
                    mRefreshLayout.finishLoadMore()
                    return
                }
                presenter?.loadCustomers(customerTypeIds, searchKeyword, mainPageNo, "UP")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isNetworkAvailable(this@ContactCustomerActivity)) {
                    ToastUtil.showNoNetwork()
                    mRefreshLayout.finishRefresh()
                    return
                }
                // Pull-to-refresh drops the loaded rows and restarts from page 1 before the "DOWN"
                // request is sent.
                mainAdapter?.clearItems()
                mainPageNo = 1
                presenter?.loadCustomers(customerTypeIds, searchKeyword, mainPageNo, "DOWN")
            }
        })
    }

    /**
     * 初始化搜索列表
     * */
    private fun initSearchRecyclerView() {
        // Same wiring as the main list, except that taps toggle selection with the search flag set
        // and paging uses searchPageNo.
        mRVSearch.isNestedScrollingEnabled = false
        // 点击列表->客户详情
        val itemClickListener: (MeetCustomerEntity, Int) -> Unit = { data, position ->
            if (isEditMode) {
                toggleItemSelection(position, data, true)
            } else {
                // 客户详情
                if (NetworkUtils.isNetworkAvailable(this)) {
                    CustomerDetailActivity.start(this, data.customerId, false, false, this)
                } else {
                    ToastUtil.showNoNetwork()
                }
            }
        }

        // 点击跟进->跟进弹窗
        val followUPClickListener: (MeetCustomerEntity) -> Unit = {
            if (NetworkUtils.isNetworkAvailable(this)) {
                CustomerFollowUpDialogFragment.show(this, it.toSummary(), 0)
            } else {
                ToastUtil.showNoNetwork()
            }
        }

        // 点击打电话
        val callPhoneClickListener: (MeetCustomerEntity) -> Unit = {
            InsurancePhoneHelper.callPhone(this, it.getContactItems(), 100250, 0, it.customerId)
            EventTracker.trackEventMap(100421, mapOf("type" to "0"))
        }
        searchAdapter = CustomerContactAdapter(ArrayList(), followUPClickListener, callPhoneClickListener, itemClickListener)
        mRVSearch.layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        mRVSearch.adapter = searchAdapter

        // Stays hidden until search() shows it, and is hidden again when the search text is
        // cleared.
        mSRLSearch.visibility = View.GONE
        mSRLSearch.setEnableRefresh(true)
        mSRLSearch.setEnableLoadMore(true)
        mSRLSearch.setEnableAutoLoadMore(true)
        mSRLSearch.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isNetworkAvailable(this@ContactCustomerActivity)) {
                    ToastUtil.showNoNetwork()
                    mSRLSearch.finishLoadMore()
                    return
                }
                presenter?.loadCustomers(customerTypeIds, searchKeyword, searchPageNo, "UP")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isNetworkAvailable(this@ContactCustomerActivity)) {
                    ToastUtil.showNoNetwork()
                    mSRLSearch.finishRefresh()
                    return
                }
                searchAdapter?.clearItems()
                searchPageNo = 1
                presenter?.loadCustomers(customerTypeIds, searchKeyword, searchPageNo, "DOWN")
            }
        })
    }

    /**
     * Hides the keyboard on every call, even for an empty field, which then stops the search with
     * nothing else changed.
     */
    private fun search() {
        val keyword = mEtWords.text.toString()
        KeyboardUtils.hideSoftInput(this)
        if (keyword.isEmpty()) {
            return
        }
        // The bottom delete bar is hidden for search results; it is brought back by clearing the
        // search field while edit mode is on.
        mVBottomLine.visibility = View.GONE
        mRlBottom.visibility = View.GONE
        mRlBottom.startAnimation(mMenuOutAnimation)
        // Offline, the previous keyword, page number and results are left untouched and only a
        // toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            searchPageNo = 1
            searchKeyword = keyword
            searchAdapter?.clearItems()
            mSRLSearch.visibility = View.VISIBLE
            presenter?.loadCustomers(customerTypeIds, keyword, searchPageNo, "FIRST")
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    /**
     * Checks every loaded row in both lists and collects their ids without duplicates. Example: 20
     * main rows and 5 search rows, 3 of them sharing ids with main rows, give 22 ids, so
     * selectedCount is 22 and mainSelectedCount is 20.
     */
    private fun selectAll() {
        mainAdapter?.data?.forEach {
            if (!mSelectIdList.contains(it.customerId)) {
                mSelectIdList.add(it.customerId)
            }
            it.isCheck = true
        }
        searchAdapter?.data?.forEach {
            if (!mSelectIdList.contains(it.customerId)) {
                mSelectIdList.add(it.customerId)
            }
            it.isCheck = true
        }
        // Both adapters are redrawn in full because every row's isCheck may have changed.
        mainAdapter?.notifyDataSetChanged()
        searchAdapter?.notifyDataSetChanged()
        selectedCount = mSelectIdList.size
        mainSelectedCount = mainAdapter?.data?.size ?: 0
        mTvDelete.setTextColor(ContextCompat.getColor(this@ContactCustomerActivity, com.ralnevex.common.R.color.br_color_ff3333))
        mTvDelete.text = String.format(
            resources.getString(com.ralnevex.common.R.string.br_deletenum),
            selectedCount
        )
        mTvSelectAll.setTextColor(
            ContextCompat.getColor(
                this@ContactCustomerActivity,
                com.ralnevex.common.R.color.br_color_323232
            )
        )
        mTvSelectAll.text = resources.getString(com.ralnevex.common.R.string.br_selectall_cancel)
    }

    /**
     * Resets every selection flag, both counters, both button labels and the id list, and leaves
     * select-all mode so that later pages are not checked automatically.
     */
    private fun clearSelection() {
        isSelectAllMode = false
        mainAdapter?.data?.forEach {
            it.isCheck = false
        }

        searchAdapter?.data?.forEach {
            it.isCheck = false
        }

        mainAdapter?.notifyDataSetChanged()
        searchAdapter?.notifyDataSetChanged()
        selectedCount = 0
        mainSelectedCount = 0
        mTvDelete.setTextColor(ContextCompat.getColor(this@ContactCustomerActivity, com.ralnevex.common.R.color.br_color_969696))
        mTvDelete.text = resources.getString(com.ralnevex.common.R.string.br_delete)
        mTvSelectAll.text = resources.getString(com.ralnevex.common.R.string.br_selectall)
        mTvSelectAll.setTextColor(ContextCompat.getColor(this@ContactCustomerActivity, com.ralnevex.common.R.color.br_color_323232))

        mSelectIdList.clear()
    }

    /**
     * Applies the title and type filter from the intent, then asks for the first main-list page
     * with no keyword.
     */
    override fun initData(data: Bundle?) {
        val customerTypeName = intent.getStringExtra("customer_type_name")
        if (customerTypeName != null) {
            titleBarView.setTitle(customerTypeName)
        }

        val customerTypeList = intent.getIntegerArrayListExtra("customer_type_list")
        if (customerTypeList != null) {
            this.customerTypeIds.addAll(customerTypeList)
        }
        presenter?.loadCustomers(customerTypeIds, searchKeyword, mainPageNo, "FIRST")
    }

    /**
     * While the deletion overlay is visible, back opens the interrupt dialog instead of leaving
     * the page.
     */
    override fun onBackPressed() {
        // 有正在上传的提示用户选择是否终止
        loadingView?.let {
            if (it.visibility == View.VISIBLE) {
                showInterruptDialog()
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * 终止上传弹窗
     * */
    private fun showInterruptDialog() {
        // The presenter is told to cancel before the user is asked. Confirming reloads the page
        // through refreshList; choosing to continue, or dismissing the dialog, hands the same id
        // list to deleteRemaining.
        presenter?.cancel()
        DialogUtils.showConfirmDialog(
            this,
            message = getString(R.string.br_m_insurance_sure_to_interrupt_delete),
            okClickListener = {
                refreshList()
                // 终止弹窗-确定
                EventTracker.trackCode(100384)
            }, cancelClickListener = {
                // 继续删除
                presenter?.deleteRemaining(mSelectIdList)
            }, onDismissListener = {
                presenter?.deleteRemaining(mSelectIdList)
            }
        )
    }

    /**
     * 显示批量删除提示
     * */
    private fun showDeleteDialog() {
        // The message shows selectedCount, and confirming sends the whole id list to batchDelete;
        // cancelling leaves the selection as it is.
        DialogUtils.showConfirmDialog(
            this,
            message = getString(R.string.br_m_insurance_delete_contact_dialog_hint, selectedCount),
            okClickListener = {
                presenter?.batchDelete(mSelectIdList)
                EventTracker.trackCode(100380)
            }, cancelClickListener = {},
            onDismissListener = {}
        )
    }

    /**
     * When ClickGuard refuses the click, the click is still reported to the analytics helper
     * before returning, so every path reports it exactly once.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Views are matched against the bound properties, so each branch handles one specific
        // control.
        when (v) {
            mRlSearch -> {
                search()
            }
            mRlClearWords -> {
                // Setting empty text also fires the text watcher, which repeats part of this
                // reset; the keyword is cleared only here, so later main-list loads go out without
                // it.
                mEtWords.setText("")
                searchKeyword = null
                mSRLSearch.visibility = View.GONE
                mTvCustomerNum.text = resources.getString(
                    R.string.br_m_insurance_customer_category_list_num,
                    customerNum
                )
                if (isEditMode) {
                    mVBottomLine.visibility = View.VISIBLE
                    mRlBottom.visibility = View.VISIBLE
                    mRlBottom.startAnimation(mMenuInAnimation)
                }
            }
            // With nothing selected the delete button does nothing.
            mTvDelete -> {
                // 删除
                if (selectedCount > 0) {
                    showDeleteDialog()
                }
            }

            // Acts as a toggle: when every loaded main row is selected, the selection is cleared;
            // otherwise everything is selected. An empty main list (0 selected, size 0) takes the
            // select-all branch.
            mTvSelectAll -> {
                // 全选
                if (mainSelectedCount > 0 && mainSelectedCount >= (mainAdapter?.data?.size
                        ?: 0)
                ) {
                    clearSelection()
                } else {
                    isSelectAllMode = true
                    selectAll()
                    // 全选
                    EventTracker.trackCode(100379)
                }
            }
            interruptUploadView -> {
                showInterruptDialog()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Runs on the main thread for posted events of this type and refreshes the main list only
     * after its adapter exists; the search list is not refreshed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerEvent(event: CustomerListHelper) {
        if (mainAdapter != null) {
            mRefreshLayout.autoRefresh()
        }
    }

    /**
     * 页面加载结束
     * @param isSearchList 是否为搜索列表
     * */
    override fun showTopMenu(isSearchList: Boolean) {
        // Stops both spinners on the chosen list and marks it as having no more data, so load-more
        // stops until a later result changes that flag.
        if (isSearchList) {
            mSRLSearch.finishRefresh()
            mSRLSearch.finishLoadMore()
            mSRLSearch.setNoMoreData(true)
        } else {
            mRefreshLayout.finishRefresh()
            mRefreshLayout.finishLoadMore()
            mRefreshLayout.setNoMoreData(true)
        }
    }

    /**
     * 加载数据成功
     * @param data 返回列表数据
     * @param type 加载类型
     * @param referenceTime 加载时间
     * @param isSearchList 是否为搜索列表
     * */
    override fun showCustomerList(
        data: CustomerListResultEntity?,
        type: String,
        referenceTime: String?,
        isSearchList: Boolean,
    ) {
        // A "FIRST" load has no spinner to stop. The no-more-data flag is set only when data is
        // present and hasNextPage is false; null data clears it.
        if (isSearchList) {
            // 搜索列表收起loading动画
            if (type == "DOWN") {
                mSRLSearch.finishRefresh()
            } else if (type == "UP") {
                mSRLSearch.finishLoadMore()
            }
            mSRLSearch.setNoMoreData(data != null && !data.hasNextPage)
        } else {
            // 有数据时显示搜索栏
            if (type == "FIRST" || type == "DOWN") {
                if (data?.customerList?.isNotEmpty() == true) {
                    mRlSearchContainer.visibility = View.VISIBLE
                }
            }
            // 主列表收起loading动画
            if (type == "DOWN") {
                mRefreshLayout.finishRefresh()
            } else if (type == "UP") {
                mRefreshLayout.finishLoadMore()
            }
            mRefreshLayout.setNoMoreData(data != null && !data.hasNextPage)
        }

        // referenceTime is parsed as a Long only for "FIRST" and "DOWN" loads; a non-numeric value
        // throws, the exception is printed, and the adapter keeps its previous time.
        try {
            // 更新列表参考时间
            if (referenceTime != null && (type == "FIRST"
                        || type == "DOWN")
            ) {
                if (isSearchList) {
                    searchAdapter?.referenceTime = referenceTime.toLong()
                } else {
                    mainAdapter?.referenceTime = referenceTime.toLong()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // customerNum keeps only the main list's total, so clearing the search can restore that
        // total, while the header shows whichever list answered last.
        if (data != null) {
            if (!isSearchList) {
                customerNum = data.custCount
            }
            mTvCustomerNum.text = resources.getString(
                R.string.br_m_insurance_customer_category_list_num,
                data.custCount
            )
            if (data.customerList?.isNotEmpty() == true) {
                data.customerList?.let {
                    // 全选模式
                    if (isSelectAllMode) {
                        it.forEach {
                            if (!mSelectIdList.contains(it.customerId)) {
                                mSelectIdList.add(it.customerId)
                            }
                            it.isCheck = true
                        }
                        if (!isSearchList) {
                            mainSelectedCount += it.size
                        }
                        selectedCount += it.size
                        mTvDelete.text =
                            String.format(
                                resources.getString(com.ralnevex.common.R.string.br_deletenum),
                                selectedCount
                            )

                        // 更新联系人选择状态
                    } else {
                        // Outside select-all mode, a row is re-checked when its id is already in
                        // the selection, which keeps selections visible after paging or searching
                        // again.
                        it.forEach {
                            var isSelected = false
                            if (mSelectIdList.isNotEmpty()) {
                                mSelectIdList.forEach { id ->
                                    if (id == it.customerId) {
                                        isSelected = true
                                        // This ends only the current lambda call, so the scan goes
                                        // on over the remaining ids; the outcome is the same
                                        // because the flag stays true.
                                        return@forEach
                                    }
                                }
                            }
                            if (isSelected) {
                                it.isCheck = true
                            }
                        }
                    }
                    // 更新列表数据
                    if (isSearchList) {
                        // The page number advances only when rows were returned, so an empty page
                        // asks for the same page on the next load-more.
                        searchPageNo++
                        searchAdapter?.addData(it)
                    } else {
                        mainPageNo++
                        mainAdapter?.addData(it)
                    }
                }


            }
        }
    }

    /**
     * 上传开始
     * */
    override fun showUploadLoading() {
        // Showing the overlay is what makes back and the interrupt button open the interrupt
        // dialog.
        loadingView?.visibility = View.VISIBLE
    }

    /**
     * 上传进度
     * */
    override fun updateCount(current: Int, total: Int) {
        // Integer percentage that rounds down: 3 of 8 gives 300 / 8 = 37.
        uploadProgressText?.text = "$current/$total"
        uploadProgressBar?.progress = current * 100 / total
    }

    /**
     * 上传总数
     * */
    override fun setTotalPage(total: Int) {
        // Resets the text and the bar to the start before any progress arrives.
        uploadProgressText?.text = "0/$total"
        uploadProgressBar?.progress = 0
    }

    /**
     * 删除失败
     * */
    override fun showNoNetwork() {
        // Used as the deletion-failure callback: it hides the overlay and shows a failure toast
        // but keeps edit mode and the selection, redrawing both lists so the checks stay visible.
        loadingView?.visibility = View.GONE
        ToastUtil.showToast(R.string.br_m_insurance_delete_contact_fail_hint)
        mainAdapter?.notifyDataSetChanged()
        searchAdapter?.notifyDataSetChanged()
    }

    /**
     * 刷新页面
     * */
    override fun refreshList() {
        // Runs after deletion ends or is interrupted: the overlay closes, edit mode and selections
        // are cleared before reloading so stale ids cannot re-check new rows, and the main list
        // restarts from page 1.
        loadingView?.visibility = View.GONE
        exitEditMode()
        clearSelection()
        mainPageNo = 1
        mainAdapter?.clearItems()
        mainAdapter?.notifyDataSetChanged()
        presenter?.loadCustomers(customerTypeIds, searchKeyword, mainPageNo, "FIRST")
        // 搜索列表在显示
        if (mSRLSearch.visibility == View.VISIBLE) {
            // search() reads the field's current text again and starts that list over from page 1.
            searchAdapter?.clearItems()
            searchAdapter?.notifyDataSetChanged()
            search()
        }
        // Announces the change on the event bus so other subscribers can update their customer
        // data.
        EventBus.post(CustomerChangeEvent())
    }
}
