/*
 * Shows a paged customer list narrowed by criteria from an embedded filter view. When the filter
 * view reports a choice, the activity stores the criteria, resets paging, clears the rows and asks
 * the presenter for page 1. Pull-to-refresh and load-more reuse the stored criteria and tag their
 * requests "DOWN" and "UP". The presenter replies through onDataLoaded, which ends the matching
 * spinner, sets the no-more-data flag, shows the count and appends rows. updateFilterText turns
 * the stored criteria into the summary shown above the list.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.fragment.CustomerFollowUpDialogFragment
import com.ralnevex.insurance.function.customer.main.widget.CustomerListFilterView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralnevex.insurance.customer.ClickGuard
import com.shared.CustomerFilterPresenter
import com.shared.CustomerFilterView
import com.ralnevex.insurance.customer.CustomerListAdapter3
import com.ralnevex.insurance.customer.CustomerListHelper
import com.ralnevex.insurance.customer.CustomerListResultEntity
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.customer.MeetCustomerEntity
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil

import kotterknife.bindView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the CustomerFilterView for its presenter, so the presenter's results come back through
 * finishLoading and onDataLoaded.
 */
class CustomerFilterActivity : BaseActivity<CustomerFilterPresenter>(), CustomerFilterView {
    companion object {
        /**
         * Launches with no extras, so every filter field starts at its default: empty type lists
         * and -1 bounds.
         */
        fun start(context: Context) {
            val intent = Intent(context, CustomerFilterActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * Next page to request. It is reset to 1 by a new filter or a refresh and advanced only in
     * onDataLoaded when rows arrive, so an empty or failed load makes the next load-more ask for
     * the same page again.
     */
    private var page = 1
    /**
     * Customer type codes chosen in the filter view. An empty list counts as no restriction in
     * updateFilterText, the same as selecting all codes.
     */
    private val selectedCustomerTypes = java.util.ArrayList<Int>()
    private val selectedCostTypes = java.util.ArrayList<Int>()
    /**
     * A value of -1 means the bound is unset; updateFilterText treats only values above -1 as set.
     */
    private var minCoins = -1
    private var maxCoins = -1
    /**
     * The cost bounds are stored so that restoreFilter can show them again in the filter view.
     */
    private var minCost = -1
    private var maxCost = -1
    override fun getLayoutId2(): Int
        = R.layout.br_m_insurance_activity_customer_list_filter

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_customer_manager_filter_title)
        initRecyclerView()
        // The callback copies the incoming lists into the activity's own lists with clear and
        // addAll, so later changes to the caller's lists do not alter the stored criteria. A null
        // list becomes an empty selection.
        mVFilterView?.bind(this, object : CustomerListFilterView.FilterCallback {
            override fun onFilter(
                customerTypes: ArrayList<Int>?,
                costTypes: ArrayList<Int>?,
                minCoins: Int,
                maxCoins: Int,
                minCost: Int,
                maxCost: Int
            ) {
                page = 1
                selectedCustomerTypes.clear()
                selectedCostTypes.clear()
                customerTypes?.let { selectedCustomerTypes.addAll(it) }
                costTypes?.let { selectedCostTypes.addAll(it) }
                this@CustomerFilterActivity.minCoins = minCoins
                this@CustomerFilterActivity.maxCoins = maxCoins
                this@CustomerFilterActivity.minCost = minCost
                this@CustomerFilterActivity.maxCost = maxCost
                // Rows are cleared before the request so that results for the new criteria are not
                // appended after the old ones.
                adapter?.clearItems()
                updateFilterText()
                // The "FIRST" tag matches neither branch in onDataLoaded, so neither refresh
                // spinner is finished for this request.
                presenter?.loadCustomerList(customerTypes, costTypes, minCoins, maxCoins, page, "FIRST")

            }
        })
        // Tapping the summary bar reloads the filter view with the stored criteria. ClickGuard
        // drops taps it does not allow.
        mRlFilterTips?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                mVFilterView?.restoreFilter(selectedCustomerTypes, selectedCostTypes, minCoins, maxCoins, minCost, maxCost)
                EventTracker.trackCode(100221)
            }
        }

    }

    override fun initData(bundle: Bundle?) {
        // On first entry the stored criteria are still the defaults, so the filter view receives
        // empty lists and -1 bounds.
        mVFilterView?.restoreFilter(selectedCustomerTypes, selectedCostTypes, minCoins, maxCoins, minCost, maxCost)
        EventTracker.trackCode(100221)
    }

    override fun getContentView(): View? {
        return mContainerList
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun createPresenter(): CustomerFilterPresenter {
        return CustomerFilterPresenter(this)
    }

    private val mContainerList: View? by bindView(R.id.ll_container_list)
    private val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)
    private val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView)
    private val mTvCustomerNum: TextView? by bindView(R.id.tv_customer_num)
    private val mRlFilterTips: RelativeLayout? by bindView(R.id.rl_filter_tips)
    private val mTvFilterTips: TextView? by bindView(R.id.tv_filter_tips)
    private val mVFilterView: CustomerListFilterView? by bindView(R.id.customerFilterView)
    private var adapter: CustomerListAdapter3? = null

    /**
     * The row tap and follow-up listeners check connectivity before acting and show a network
     * toast when offline. The call listener skips that check.
     */
    private fun initRecyclerView() {
        mRecyclerView?.setNestedScrollingEnabled(false)
        val itemClickListener = { it: MeetCustomerEntity ->
            if (ClickGuard.allowClick()) {
                if (NetworkUtils.isConnected(this)) {
                    CustomerDetailActivity.start7(this, it.customerId, false, false, this)
                } else {
                    ToastUtil.showNetworkError()
                }
            }
            Unit
        }
        val followUPClickListener = { it: MeetCustomerEntity ->
            if (ClickGuard.allowClick()) {
                if (NetworkUtils.isConnected(this)) {
                    CustomerFollowUpDialogFragment.show(this, it.toSummary(), 0)
                } else {
                    ToastUtil.showNetworkError()
                }
            }
            Unit
        }

        val callPhoneClickListener = { it: MeetCustomerEntity ->
            if (ClickGuard.allowClick()) {
                InsurancePhoneHelper.callPhone(this, it.getContactItems(), 100250, 0, it.customerId)
                EventTracker.trackEventMap(100421, mapOf("type" to "0"))
            }
            Unit
        }
        // The adapter starts with an empty list. Rows arrive only through addData in onDataLoaded.
        adapter = CustomerListAdapter3(ArrayList(), followUPClickListener, callPhoneClickListener, itemClickListener)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        mRecyclerView?.layoutManager = linearLayoutManager
        mRecyclerView?.adapter = adapter
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        // With auto load-more enabled, reaching the end of the list fires onLoadMore without a
        // pull gesture.
        mRefreshLayout?.setEnableAutoLoadMore(true)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Requests the stored page with the stored criteria. When offline, the spinner is
            // ended at once, because no onDataLoaded will follow to end it.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isConnected(this@CustomerFilterActivity)) {
                    ToastUtil.showNetworkError()
                    this@CustomerFilterActivity.mRefreshLayout?.finishLoadMore()
                } else {
                    presenter?.loadCustomerList(selectedCustomerTypes, selectedCostTypes, minCoins, maxCoins, page, "UP")
                }
            }

            // A refresh restarts from page 1 and drops the current rows before asking for them
            // again.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isConnected(this@CustomerFilterActivity)) {
                    ToastUtil.showNetworkError()
                    this@CustomerFilterActivity.mRefreshLayout?.finishRefresh()
                } else {
                    adapter?.clearItems()
                    page = 1
                    presenter?.loadCustomerList(selectedCustomerTypes, selectedCostTypes, minCoins, maxCoins, page, "DOWN")
                }
            }
        })
    }

    /**
     * Ends both spinners and marks that there is no more data, which stops load-more until a later
     * onDataLoaded reports hasNextPage.
     */
    override fun finishLoading() {
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
        mRefreshLayout?.setNoMoreData(true)
    }

    /**
     * Only "DOWN" and "UP" end a spinner here; other tags leave both spinners unchanged.
     */
    override fun onDataLoaded(customerListResultEntity: CustomerListResultEntity?, operate: String, s: String?) {
        if (operate == "DOWN") {
            mRefreshLayout?.finishRefresh()
        } else if (operate == "UP") {
            mRefreshLayout?.finishLoadMore()
        }
        // s is parsed as a Long and handed to the adapter as the current time. A non-numeric value
        // throws NumberFormatException, which is printed, and setCurrentTime is then not called.
        try {
            s?.let { adapter?.setCurrentTime(it.toLong()) }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // A null result leaves the no-more-data flag, the count and the rows unchanged; only the
        // spinner step above has run.
        customerListResultEntity?.apply {
            if (hasNextPage) {
                mRefreshLayout?.setNoMoreData(false)
            } else {
                mRefreshLayout?.setNoMoreData(true)
            }
            mTvCustomerNum?.text = this@CustomerFilterActivity.resources.getString(R.string.br_m_insurance_customer_category_list_num, custCount)
            // page advances once per non-empty batch. For example, after page 1 returns rows, page
            // becomes 2 and the next load-more requests page 2.
            if (!customerList.isNullOrEmpty()) {
                customerList?.let {
                    page++
                    adapter?.addData(it)
                }
            }
        }
    }

    /**
     * Runs on the main thread for every CustomerListHelper event. Once the adapter exists,
     * autoRefresh starts the same onRefresh path as a pull gesture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilterEvent(event: CustomerListHelper) {
        if (adapter != null) {
            mRefreshLayout?.autoRefresh()
        }
    }

    /**
     * Builds the text shown in the filter tips bar from the stored criteria, then makes the bar
     * visible.
     */
    private fun updateFilterText() {
        val builder = StringBuffer()
        //全选的时候
        if ((selectedCustomerTypes.isEmpty() || (selectedCustomerTypes.contains(1) && selectedCustomerTypes.contains(2) && selectedCustomerTypes.contains(9) &&
                    selectedCustomerTypes.contains(8) && selectedCustomerTypes.contains(10) && selectedCustomerTypes.contains(12) && selectedCustomerTypes.contains(13) &&
                    selectedCustomerTypes.contains(16) && selectedCustomerTypes.contains(99))) && maxCoins == -1 && minCoins == -1
            && (
                    selectedCostTypes.isEmpty() || (
                            selectedCostTypes.contains(1) && selectedCostTypes.contains(2) &&
                                    selectedCostTypes.contains(3))
                    )) {
            // The "all" text is used when the customer types are empty or include all nine codes,
            // no coin bound is set, and the cost types are empty or include codes 1 to 3.
            builder.append(resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_all))
        } else {

            //客户类型划分
            if (!selectedCustomerTypes.isEmpty() && (!selectedCustomerTypes.contains(1) || !selectedCustomerTypes.contains(2) || !selectedCustomerTypes.contains(9) || !selectedCustomerTypes.contains(8) ||
                        !selectedCustomerTypes.contains(10) || !selectedCustomerTypes.contains(12) || !selectedCustomerTypes.contains(13) || !selectedCustomerTypes.contains(16) || !selectedCustomerTypes.contains(99))) {
                // Labels are appended in a fixed code order (1, 2, 9, 8, 10, 99, 12, 13, 16), each
                // followed by a space, whatever order the codes were selected in.
                if (selectedCustomerTypes.contains(1)) {
                    builder.append(resources.getString(R.string.br_m_insurance_one_level_user))
                    builder.append(" ")
                }

                if (selectedCustomerTypes.contains(2)) {
                    builder.append(resources.getString(R.string.br_m_insurance_two_level_user))
                    builder.append(" ")
                }

                if (selectedCustomerTypes.contains(9)) {
                    builder.append(resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_3))
                    builder.append(" ")
                }

                if (selectedCustomerTypes.contains(8)) {
                    builder.append(resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_4))
                    builder.append(" ")
                }

                if (selectedCustomerTypes.contains(10)) {
                    builder.append(resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_5))
                    builder.append(" ")
                }
                if (selectedCustomerTypes.contains(99)) {
                    builder.append(resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_6))
                    builder.append(" ")
                }
                if (selectedCustomerTypes.contains(12)) {
                    builder.append(resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_12))
                    builder.append(" ")
                }
                if (selectedCustomerTypes.contains(13)) {
                    builder.append(resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_13))
                    builder.append(" ")
                }
                if (selectedCustomerTypes.contains(16)) {
                    builder.append(resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_14))
                    builder.append(" ")
                }
            }

            // Coin range, truncated to 8 characters when too long
            if (minCoins > -1 && maxCoins > -1) {
                // Both bounds are joined with a separator character. For example, minCoins 100 and
                // maxCoins 20000 make a 9-character string, which is cut to its first 8 characters
                // and followed by "...", with no trailing space.
                val coinStr = "${minCoins}\ufe63${maxCoins}"
                if (coinStr.length > 8) {
                    builder.append(coinStr.substring(0, 8))
                    builder.append("...")
                } else {
                    builder.append(coinStr)
                    builder.append(" ")
                }
            } else {
                // With only one bound set, the matching "below" or "above" format string is filled
                // with that value.
                if (maxCoins > -1) {
                    builder.append(String.format(resources.getString(R.string.br_m_insurance_customer_manager_filter_coins_show_below), maxCoins))
                    builder.append(" ")
                }
                if (minCoins > -1) {
                    builder.append(String.format(resources.getString(R.string.br_m_insurance_customer_manager_filter_coins_show_above), minCoins))
                    builder.append(" ")
                }
            }

            //成本类型划分
            if (!selectedCostTypes.isEmpty() && (!selectedCostTypes.contains(1) || !selectedCostTypes.contains(2) || !selectedCostTypes.contains(3))) {
                if (selectedCostTypes.contains(1)) {
                    builder.append(this@CustomerFilterActivity.resources.getString(R.string.br_m_insurance_customer_manager_filter_cost_type_1))
                    builder.append(" ")
                }

                if (selectedCostTypes.contains(2)) {
                    builder.append(this@CustomerFilterActivity.resources.getString(R.string.br_m_insurance_customer_manager_filter_cost_type_2))
                    builder.append(" ")
                }
                if (selectedCostTypes.contains(3)) {
                    builder.append(this@CustomerFilterActivity.resources.getString(R.string.br_m_insurance_customer_manager_filter_cost_type_3))
                }
            }
        }
        // The bar is shown after every filter change, including when the text is the "all" label.
        mRlFilterTips?.visibility = View.VISIBLE
        mTvFilterTips?.text = builder.toString()
    }


}
