/*
 * Shows a searchable, paged list of resource customers, loaded through
 * CustomerListPresenter3.loadCustomers with a mode string: "FIRST" for the initial load and for
 * searches, "DOWN" for pull-to-refresh and "UP" for load-more. onBannerClick handles a result
 * tagged with one of these modes and appends it to the adapter, and onBannerDismiss ends any
 * pending refresh state. The page counter and keyword are shared by all of these paths. Every
 * entry point that starts a request resets or reads them first, and page only advances when a
 * non-empty list arrives. Row taps open the detail page, the follow-up dialog or a phone call,
 * each gated by ClickGuard.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.fragment.CustomerFollowUpDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.BannerActionListener
import com.ralnevex.insurance.customer.CustomerListPresenter3
import com.ralnevex.insurance.customer.CustomerResourceAdapter
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ResourceCustomerEntity
import com.ralnevex.insurance.customer.ResourceCustomerResult
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 *    desc   : 客户资源
 */
class ResourceCustomerActivity : BaseActivity<CustomerListPresenter3>(),
    BannerActionListener, View.OnClickListener {

    /**
     * These custom getters call findViewById again on every access, so nothing is cached. Only
     * recyclerView, which is lazy, is looked up once.
     */
    private val refreshLayout: SmartRefreshLayout?
        get() = findViewById(R.id.refreshLayout)
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private val rlSearch: RelativeLayout?
        get() = findViewById(R.id.rl_search)
    private val rlClearWords: RelativeLayout?
        get() = findViewById(R.id.rl_clear_search_words)
    private val etWords: EditText?
        get() = findViewById(R.id.et_search_words)
    private val tvCustomerNum: TextView?
        get() = findViewById(R.id.tv_customer_num)
    private val tvTopTip: TextView?
        get() = findViewById(R.id.tv_top_tip)
    private val loading: View?
        get() = findViewById(R.id.ll_loading)
    /**
     * The 1-based page the next load-more will request. Refresh and search set it back to 1, and
     * onBannerClick increments it only when a non-empty list arrives, so an empty page leaves it
     * unchanged.
     */
    private var page = 1
    /**
     * The last submitted search text, which load-more and refresh pass on so they keep the same
     * filter. It is null on first load and after the clear button.
     */
    private var keyword: String? = null
    private var adapter: CustomerResourceAdapter? = null
    /**
     * Views are compared by identity with freshly looked-up instances. This matches because
     * findViewById returns the same view object each time.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) return
        when (v) {
            rlSearch -> {
                search()
            }

            rlClearWords -> {
                //点击X清空按钮时
                etWords?.setText("")
                // setText("") fires the text watcher, which calls search() with "" before this
                // line runs. As a result, keyword ends up null after that empty search has already
                // been sent.
                keyword = null
            }
        }
    }

    /**
     * Results arrive tagged with the mode string passed to loadCustomers.
     */
    override fun onBannerClick(
        result: ResourceCustomerResult?,
        operate: String,
        currentDateTime: String?,
    ) {
        // Only "DOWN" and "UP" stop an animation. "FIRST" stops neither, because search and the
        // initial load never start one.
        when (operate) {
            "DOWN" -> refreshLayout?.finishRefresh()
            "UP" -> refreshLayout?.finishLoadMore()
        }
        // The tip is shown only for a non-empty desc. A null result hides it.
        tvTopTip?.setText(result?.desc)
        tvTopTip?.visibility =
            if (!result?.desc.isNullOrEmpty()) View.VISIBLE else View.GONE
        // A non-numeric currentDateTime throws NumberFormatException, which is caught and printed,
        // and the adapter's time is left as it was.
        currentDateTime?.let {
            try {
                adapter?.currentTime = it.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        result?.let {
            // This is set from hasNextPage even when the returned list is empty, so auto load-more
            // stops once the server reports no next page.
            refreshLayout?.setNoMoreData(!it.hasNextPage)
            tvCustomerNum?.text = resources.getString(
                R.string.br_m_insurance_customer_category_list_num,
                it.custCount
            )
            // addData appends, which is why every page-1 request clears the adapter first. For
            // example, a first page of 20 items scrolls to the top and sets page to 2, so the next
            // load-more asks for page 2.
            val list = it.customerList
            if (!list.isNullOrEmpty()) {
                adapter?.addData(list)
                if (page == 1) {
                    recyclerView?.scrollToPosition(0)
                }
                page++
            }
        }
    }

    /**
     * The adapter is null until this runs, and onBannerClick only touches it through safe calls,
     * so any result arriving earlier would not be shown.
     */
    private fun initRecyclerView() {
        // Disabled so the list does not dispatch nested-scroll events to its parent.
        recyclerView?.isNestedScrollingEnabled = false
        val manager = LinearLayoutManager(this)

        val itemClickListener: (ResourceCustomerEntity) -> Unit = { item ->
            if (ClickGuard.allowClick()) {
                //客户详情页
                if (!NetworkUtils.isNetworkAvailable(this@ResourceCustomerActivity)) {
                    ToastUtil.showNetworkError()
                } else {
                    CustomerDetailActivity.start7(
                        this@ResourceCustomerActivity,
                        item.customerId,
                        listener = this@ResourceCustomerActivity
                    )
                }
            }
        }
        //客户跟进
        val followUPClickListener: (ResourceCustomerEntity) -> Unit = { item ->
            if (ClickGuard.allowClick()) {
                //跟进
                if (!NetworkUtils.isNetworkAvailable(this@ResourceCustomerActivity)) {
                    ToastUtil.showNetworkError()
                } else {
                    CustomerFollowUpDialogFragment.show(
                        this@ResourceCustomerActivity,
                        item.toSummary(),
                        0
                    )
                }
            }
        }
        //拨打电话
        val callPhoneClickListener: (ResourceCustomerEntity)-> Unit = { item ->
            if (ClickGuard.allowClick()) {
                //拨打电话
                InsurancePhoneHelper.callPhone(
                    this@ResourceCustomerActivity,
                    item.allPhoneItems,
                    100250,
                    0,
                    item.customerId
                )

                //埋点-客户资源列表-拨打电话
                EventTracker.trackEventMap(
                    100421,
                    mapOf("type" to "0")
                )
            }
        }
        //适配器
        adapter = CustomerResourceAdapter(
            arrayListOf(),
            followUPClickListener,
            callPhoneClickListener,
            itemClickListener
        )
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = adapter

        // Both callbacks check the network first. When offline they finish the animation
        // themselves, because no request is sent and nothing else would stop it.
        refreshLayout?.let {
            it.setEnableRefresh(true)
            it.setEnableLoadMore(true)
            it.setEnableAutoLoadMore(true)
            it.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    if (!NetworkUtils.isNetworkAvailable(this@ResourceCustomerActivity)) {
                        ToastUtil.showNetworkError()
                        this@ResourceCustomerActivity.refreshLayout?.finishLoadMore()
                    } else {
                        // This reuses the current page and keyword without changing them. Only a
                        // non-empty result moves page forward.
                        presenter?.loadCustomers(keyword, page, "UP")
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    if (!NetworkUtils.isNetworkAvailable(this@ResourceCustomerActivity)) {
                        ToastUtil.showNetworkError()
                        this@ResourceCustomerActivity.refreshLayout?.finishRefresh()
                    } else {
                        // Clearing and resetting page before the request makes the refreshed
                        // result replace the list instead of appending to it.
                        adapter?.clearItems()
                        page = 1
                        presenter?.loadCustomers(keyword, page, "DOWN")
                    }
                }
            })
        }
    }

    /**
     * Stops both animations and marks no more data, which blocks further auto load-more. A later
     * onBannerClick sets the flag again from hasNextPage.
     */
    override fun onBannerDismiss() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        refreshLayout?.setNoMoreData(true)
    }

    /**
     * Wires the search and clear buttons, builds the list and refresh handling, then attaches the
     * text and key listeners to the search field.
     */
    override fun initView() {

        rlSearch?.setOnClickListener(this)
        rlClearWords?.setOnClickListener(this)

        initRecyclerView()

        etWords?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // The clear button is visible only while the field has text. Emptying the field,
                // whether by deleting or through the clear button, immediately runs search() with
                // "", which reloads the list from page 1.
                super.onTextChanged(charSequence, start, before, count)
                rlClearWords?.visibility =
                    if (etWords?.text.toString().length > 0) View.VISIBLE else View.GONE
                val content = etWords?.text?.toString()
                if (content == null || content.isEmpty()) {
                    search()
                }
            }
        })

        // Only ACTION_UP of Enter or Search triggers search(), so one key press does not search
        // twice for its down and up events. Returning false leaves the event unconsumed, so the
        // EditText still receives it.
        etWords?.setOnKeyListener { v, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_SEARCH -> {
                    if (event.action == KeyEvent.ACTION_UP) {
                        search()
                    }
                }
            }
            false
        }
    }

    /**
     * When offline, this only hides the keyboard and shows a toast, leaving page, keyword and the
     * list unchanged. Otherwise it resets paging, stores the keyword, clears the list, and
     * requests page 1 with "FIRST".
     */
    private fun search() {
        val value = etWords?.text.toString()
        //隐藏键盘
        KeyboardUtils.hideSoftInput(this@ResourceCustomerActivity)
        if (!NetworkUtils.isNetworkAvailable(this@ResourceCustomerActivity)) {
            ToastUtil.showNetworkError()
        } else {
            page = 1
            keyword = value
            this!!.adapter?.clearItems()
            presenter?.loadCustomers(value, page, "FIRST")
        }
    }

    /**
     * The title comes from the KEY_TITLE extra, falling back to the default string when the extra
     * is absent or null. The first request uses page 1 and a null keyword.
     */
    override fun initData(savedInstanceState: Bundle?) {
        titleBarView.run {
            setTitle(intent.getStringExtra(KEY_TITLE)
                ?: getString(R.string.br_m_insurance_customer_manager_filter_customer_type_13))
            setActionTextRes(R.string.br_m_insurance_customer_resource_recycle) {
                if (ClickGuard.allowClick()) {
                    RecycleCustomerActivity.start(this@ResourceCustomerActivity)
                }
            }
        }
        presenter?.loadCustomers(keyword, page, "FIRST")
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_customer_resource_list
    }

    fun isTitleBarEnabled(): Boolean = true

    override fun getContentView(): View? {
        return loading
    }

    override fun createPresenter(): CustomerListPresenter3? {
        return CustomerListPresenter3(this)
    }

    companion object {
        private const val KEY_TITLE = "key_title"
        /**
         * Launches the screen only when the network is available, and otherwise just shows a
         * toast. Passing null for title still starts the screen, and initData then falls back to
         * the same default string.
         */
        fun start(context: Context, title:String? = InsuranceApplication.application.resources.getString(
            R.string.br_m_insurance_customer_manager_filter_customer_type_13
        )) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showNetworkError()
            } else {
                context.startActivity(
                    Intent(context, ResourceCustomerActivity::class.java)
                        .putExtra(KEY_TITLE, title)
                )
            }
        }
    }
}
