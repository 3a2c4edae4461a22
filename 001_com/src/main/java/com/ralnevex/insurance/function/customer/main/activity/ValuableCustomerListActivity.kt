/*
 * Shows a paged list of customers for one ValuableCustomerType, chosen by the enum name passed in
 * the launching intent. The companion start records a tracking event and launches the screen.
 * initView reads the type back, hands it to the presenter, wires the list and pull-to-refresh, and
 * asks the presenter to load. The presenter reports back through showList, setNoMoreData and the
 * finish callbacks, and showList either replaces or extends the shared items list that the adapter
 * renders. Row actions pass through ClickGuard before opening a follow-up dialog, the detail
 * screen or a phone call.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AskAboutListPresenter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerCategoryAdapter
import com.ralnevex.insurance.customer.CustomerListHelper
import com.ralnevex.insurance.customer.CustomerListResultEntity
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.JsonUtil
import com.customer.MeetCustomerEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.AskAboutListView as ValuableCustomerListView
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.startActivityIfReady
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.entity.ValuableCustomerType
import com.ralnevex.insurance.function.customer.main.fragment.CustomerFollowUpDialogFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ValuableCustomerListActivity : BaseActivity<AskAboutListPresenter>(), ValuableCustomerListView {

    companion object {
        /**
         * Maps the type to a string code for the tracking payload, e.g. LIKE_FORWARD is sent as
         * "1". The "type" extra carries the enum's name rather than this code, and initView parses
         * it back with valueOf.
         */
        fun start(type: ValuableCustomerType, activity: Activity) {
            val typeId = when(type) {
                ValuableCustomerType.LIKE_READ -> "0"
                ValuableCustomerType.LIKE_FORWARD -> "1"
                ValuableCustomerType.LIKE_USE -> "2"
            }
            EventTracker.trackEventMap(100227, JsonUtil.toJson("type" to typeId))
            val intent = Intent(activity, ValuableCustomerListActivity::class.java).putExtra("type", type.name)
            activity.startActivityIfReady(intent)
        }
    }

    private val mRecyclerView: RecyclerView by bindView(this, R.id.recyclerView)
    private val mRefreshLayout: SmartRefreshLayout by bindView(this, R.id.refreshLayout)

    /**
     * Owned by this activity and shared with the adapter by reference; showList changes it in
     * place and then notifies the adapter, so it must not be reassigned.
     */
    private val items = ArrayList<MeetCustomerEntity>()
    /**
     * Opens the follow-up dialog only when ClickGuard allows the click and the app is active;
     * otherwise it shows the inactive toast.
     */
    private val followUpListener: (MeetCustomerEntity) -> Unit = {
        if (ClickGuard.allowClick()) {
            if (BrBaseModuleApplication.context.isAppActive()) {
                CustomerFollowUpDialogFragment.show(this, it.toSummary(), 2)
            } else {
                ToastUtil.showAppInactive()
            }
        }
    }
    /**
     * Uses the same guard and active check as followUpListener, then tracks the click and opens
     * the detail screen for the row's customerId.
     */
    private val itemClickListener: (MeetCustomerEntity) -> Unit = {
        if (ClickGuard.allowClick()) {
            if (BrBaseModuleApplication.context.isAppActive()) {
                EventTracker.trackCode(100229)
                CustomerDetailActivity.start(activity = this, customerId = it.customerId, progressView = this)
            } else {
                ToastUtil.showAppInactive()
            }
        }
    }
    /**
     * Unlike the other two listeners, this one skips the app-active check and applies only
     * ClickGuard.
     */
    private val callPhoneListener: (MeetCustomerEntity) -> Unit = {
        if (ClickGuard.allowClick()) {
            InsurancePhoneHelper.callPhone(this, it.getContactItems(), 100250, 2, it.customerId)
            EventTracker.trackEventMap(100421,
                    JsonUtil.toJson("type" to "0"))
        }
    }
    /**
     * Built from the three listeners above, which are already set because property initializers
     * run in declaration order.
     */
    private var adapter = CustomerCategoryAdapter(items, followUpListener, callPhoneListener, itemClickListener)

    override fun initData(params: Bundle?) {
    }

    override fun initView() {
        try {
            // A missing extra becomes an empty string, so valueOf throws IllegalArgumentException
            // for both a null and an unknown name, and the catch finishes the activity.
            val typeName = intent.getStringExtra("type")
            val type = ValuableCustomerType.valueOf(typeName ?: "")
            presenter?.pageType = type
            titleBarView.setTitle(type.title)
        } catch (e: IllegalArgumentException) {
            finish()
        }

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter

        // Pulling down calls presenter.refresh and pulling up calls loadMore; the presenter
        // answers through showList and then finishRefresh or finishLoadMore.
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }
        })

        presenter?.load()
    }

    /**
     * currentTime is optional and is parsed as a Long for the adapter; a non-numeric value is
     * logged and ignored, so the list still updates.
     */
    override fun showList(data: CustomerListResultEntity, isRefresh: Boolean, currentTime: String?) {
        currentTime?.let {
            try {
                adapter.updateCurrentTime(it.toLong())
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // On refresh the old rows are dropped first; otherwise rows are appended, e.g. 20 existing
        // rows plus a page of 20 gives 40.
        if (isRefresh) {
            items.clear()
        }

        // A null or empty customerList adds nothing, but the adapter is still notified, so a
        // refresh that returns an empty page leaves the list empty.
        val customerList = data.customerList
        if (customerList != null && customerList.isNotEmpty()) {
            items.addAll(customerList)
        }

        adapter.notifyDataSetChanged()
    }

    override fun createPresenter(): AskAboutListPresenter {
        return AskAboutListPresenter(this)
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_valuable_customer_list

    override fun getContentView() = mRefreshLayout

    /**
     * Forwarded to the refresh layout so pulling up stops requesting pages once the presenter
     * reports the end.
     */
    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout.setNoMoreData(noMoreData)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout.finishLoadMore(success)
    }

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CustomerListHelper) {
        throw NullPointerException()
    }
}
