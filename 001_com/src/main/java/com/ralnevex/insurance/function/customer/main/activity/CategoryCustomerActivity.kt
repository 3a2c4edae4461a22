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
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.fragment.CustomerFollowUpDialogFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerCategoryAdapter
import com.ralnevex.insurance.customer.CustomerListHelper
import com.ralnevex.insurance.customer.CustomerListPresenter4
import com.ralnevex.insurance.customer.CustomerListResultEntity
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.KeyboardUtils
import com.customer.MeetCustomerEntity
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.TodayTaskListener
import com.ralnevex.insurance.customer.ToastUtil
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows a paged, searchable list of customers limited to the category ids it was started with.
 * Every request goes through presenter.loadCustomers with a mode string ("FIRST", "DOWN" or "UP"),
 * and onItemAction takes a result, appends its rows and advances pageNum.
 */
class CategoryCustomerActivity : BaseActivity<CustomerListPresenter4>(), TodayTaskListener, View.OnClickListener {

    private var adapter: CustomerCategoryAdapter? = null

    private val mRefreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)
    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)

    private val mRlSearch by bindView<RelativeLayout>(R.id.rl_search)
    private val mRlClearWords by bindView<RelativeLayout>(R.id.rl_clear_search_words)
    private val mEtWords by bindView<EditText>(R.id.et_search_words)
    private val mTvCustomerNum by bindView<TextView>(R.id.tv_customer_num)
    private val mLoading by bindView<View>(R.id.ll_loading)

    /**
     * Category ids copied from the launching intent in initData and sent unchanged with every
     * request.
     */
    private val selectedTypes: ArrayList<Int> = ArrayList()
    /**
     * Search text of the request now in force; search() compares the field's text against it to
     * decide whether to reload.
     */
    private var searchWords = ""
    /**
     * Page to request next: starts at 1, is reset to 1 by pull-to-refresh and by a new search, and
     * is raised by one only when a response brings a non-empty list, so after an empty page
     * load-more asks for the same page again.
     */
    private var pageNum = 1


    companion object {
        /**
         * Starts the screen only while the network is connected, otherwise it just shows a toast.
         * The extra keys must match those read in initData; a null searchWords leaves the field
         * empty there.
         */
        fun start(
            context: Context, selectedTypeList: ArrayList<Int>?,
            typeName: String?, searchWords: String?= null
        ) {
            if (NetworkUtils.isNetworkConnected(context)) {
                context.startActivity(
                    Intent(context, CategoryCustomerActivity::class.java)
                        .putExtra("customer_type_name", typeName)
                        .putExtra("customer_search_words", searchWords)
                        .putIntegerArrayListExtra("customer_type_list", selectedTypeList)
                )
            } else {
                ToastUtil.showNoNetwork()
            }
        }
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_customer_category_list

    override fun createPresenter(): CustomerListPresenter4 = CustomerListPresenter4(this)

    fun isLoadingEnabled(): Boolean = true

    override fun getContentView(): View = mLoading

    /**
     * Reads the extras in order (title, category ids, search text), then makes the first request
     * with "FIRST" and pageNum 1.
     */
    override fun initData(param: Bundle?) {

        intent.getStringExtra("customer_type_name")?.let {
            titleBarView.setTitle(it)
        }

        intent.getIntegerArrayListExtra("customer_type_list")?.let {
            selectedTypes.addAll(it)
        }

        intent.getStringExtra("customer_search_words")?.let {
            mEtWords?.setText(it)
            // Storing the text here means a later search() with the same words sends nothing.
            searchWords = it
        }

        presenter?.loadCustomers(selectedTypes, searchWords, pageNum, "FIRST")
    }


    /**
     * Stops any running refresh or load-more animation and marks the list as having no more data,
     * so automatic load-more stops firing.
     */
    override fun onRetry() {
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
        mRefreshLayout?.setNoMoreData(true)
    }

    /**
     * "DOWN" ends the pull-to-refresh animation and "UP" ends load-more; any other mode, such as
     * "FIRST" from initData and search(), ends neither.
     */
    override fun onItemAction(result: CustomerListResultEntity?, operate: String, time: String?) {
        if (operate == "DOWN") {
            mRefreshLayout?.finishRefresh()
        } else if (operate == "UP") {
            mRefreshLayout?.finishLoadMore()
        }

        // A time that is not a number throws NumberFormatException, which is caught and printed,
        // leaving the adapter's time as it was.
        if (time != null) {
            try {
                adapter?.updateCurrentTime(time.toLong())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // A null result stops here after the animations are finished, so the count text and rows
        // keep their earlier values.
        if (result == null) {
            return
        }

        // With hasNextPage false the footer shows no more data and load-more stays off until a
        // later result sets it back.
        if (result.hasNextPage) {
            mRefreshLayout?.setNoMoreData(false)
        } else {
            mRefreshLayout?.setNoMoreData(true)
        }

        mTvCustomerNum?.text = resources.getString(
            R.string.br_m_insurance_customer_category_list_num,
            result.custCount
        )

        // Rows are appended, never replaced; refresh and a new search clear the adapter before
        // asking again. Example: page 1 returns 20 rows, they are appended, the list scrolls to
        // the top and pageNum becomes 2, so the next load-more asks for page 2.
        result.customerList?.let {
            if (it.isNotEmpty()) {
                adapter?.addData(it)

                if (pageNum == 1) {
                    mRecyclerView?.scrollToPosition(0)
                }

                pageNum++
            }
        }
    }

    override fun initView() {
        mRlClearWords?.setOnClickListener(this)
        mRlSearch?.setOnClickListener(this)

        initRecyclerView()

        mEtWords?.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)

                // The clear button is visible only while the field holds text.
                mRlClearWords?.visibility = if (mEtWords?.text.toString().isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Once the field becomes empty, by the clear button or by deleting the last
                // character, search() runs at once with "" and reloads the unfiltered list; other
                // text waits for Enter, the search key or the search button.
                if (mEtWords?.text?.toString().isNullOrEmpty()) {
                    search()
                }

            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        // Only ACTION_UP triggers the search, so one key press gives one search rather than one
        // each for down and up. Returning false lets the EditText still handle the key itself.
        mEtWords?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                if (event.action == KeyEvent.ACTION_UP) {
                    search()
                }
            }
            false
        }
    }


    /**
     * Runs on the main thread for each CustomerListHelper event; autoRefresh leads to onRefresh,
     * which reloads from page 1. The null check skips events before initRecyclerView has built the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CustomerListHelper) {
        if (adapter != null) {
            mRefreshLayout?.autoRefresh()
        }
    }

    private fun initRecyclerView() {
        mRecyclerView?.isNestedScrollingEnabled = false

        // Each row action first passes ClickGuard.allowClick; follow-up and detail also need a
        // network connection.
        val callFollowUpAction: (MeetCustomerEntity) -> Unit = {
            if (ClickGuard.allowClick()) {
                if (NetworkUtils.isNetworkConnected(this)) {
                    CustomerFollowUpDialogFragment.show(this, it.toSummary(), 0)
                } else {
                    ToastUtil.showNoNetwork()
                }
            }
        }

        val callPhoneAction: (MeetCustomerEntity) -> Unit = {
            if (ClickGuard.allowClick()) {
                InsurancePhoneHelper.callPhone(
                    this,
                    it.getContactItems(),
                    100250,
                    sourceType = 0,
                    customerId = it.customerId
                )
                // The tracking event sits inside the same ClickGuard check, so a tap that is
                // refused neither calls nor tracks.
                EventTracker.trackEventMap(
                    100421,
                    mapOf("type" to "0")
                )
            }
        }

        val showDetailAction: (MeetCustomerEntity) -> Unit = {
            if (ClickGuard.allowClick()) {
                if (NetworkUtils.isNetworkConnected(this)) {
                    CustomerDetailActivity.start7(
                        this,
                        it.customerId,
                        false,
                        false,
                        this
                    )
                } else {
                    ToastUtil.showNoNetwork()
                }
            }
        }

        // The adapter starts empty; rows arrive only through addData in onItemAction.
        adapter = CustomerCategoryAdapter(
            ArrayList(),
            callFollowUpAction,
            callPhoneAction,
            showDetailAction
        )
        mRecyclerView?.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        mRecyclerView?.adapter = adapter

        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        // Auto load-more fires onLoadMore when the list is scrolled to its end.
        mRefreshLayout?.setEnableAutoLoadMore(true)

        // Without network the refresh animation is ended at once and the current rows stay;
        // otherwise the rows are cleared and page 1 is asked for with "DOWN".
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isNetworkConnected(this@CategoryCustomerActivity)) {
                    ToastUtil.showNoNetwork()
                    mRefreshLayout?.finishRefresh()
                    return
                }
                adapter?.clearItems()
                pageNum = 1
                presenter?.loadCustomers(selectedTypes, searchWords, pageNum, "DOWN")
            }

            // Load-more keeps the rows and asks for the current pageNum with "UP".
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isNetworkConnected(this@CategoryCustomerActivity)) {
                    ToastUtil.showNoNetwork()
                    mRefreshLayout?.finishLoadMore()
                    return
                }
                presenter?.loadCustomers(selectedTypes, searchWords, pageNum, "UP")
            }
        })
    }

    override fun onClick(v: View?) {
        // One ClickGuard check covers both buttons.
        if (!ClickGuard.allowClick()) {
            return
        }
        when (v) {
            mRlSearch -> {
                search()
            }

            mRlClearWords -> {
                // Emptying the field fires the text watcher, which calls search() with empty text.
                mEtWords?.setText("")
            }
        }
    }

    /**
     * The local searchWords shadows the field of the same name. The keyboard is hidden even when
     * no request follows. Example: the field was "" and the user types "Li" and presses Enter: one
     * request is sent; pressing Enter again sends none.
     */
    private fun search() {
        val searchWords = mEtWords?.text.toString()
        KeyboardUtils.hideSoftInput(this)
        if (NetworkUtils.isNetworkConnected(this)) {
            // Repeating the same text sends no request, so the list and its page number are kept.
            if (this.searchWords != searchWords) {
                pageNum = 1
                this.searchWords = searchWords
                adapter?.clearItems()
                presenter?.loadCustomers(selectedTypes, searchWords, pageNum, "FIRST")
            }

        } else {
            ToastUtil.showNoNetwork()
        }
    }
}
