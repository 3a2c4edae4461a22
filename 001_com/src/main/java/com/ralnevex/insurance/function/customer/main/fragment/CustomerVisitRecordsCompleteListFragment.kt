/*
 * Shows a customer's phone visit records as a paged list, with pull-to-refresh and load-more that
 * both go through ExponentListPresenter. newInstance stores the customer id, the all-records flag
 * and an optional H5 config as fragment arguments, and createPresenter reads them back. initViews
 * applies any time range from that config, builds the adapter and its two click handlers, and then
 * starts the first refresh. Results come back through setData and the finish/no-more-data
 * overrides. EventBus handlers reload or refresh the list when a tab's time range changes, a
 * record is completed or added, or a member card is deleted.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerVisitRecordsAddEvent
import com.ralnevex.insurance.customer.CustomerVisitRecordsCompleteEvent
import com.shared.DeleteMemberCardEvent
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.PhoneVisitRecordListH5Entity
import com.ralnevex.insurance.customer.PhoneVisitRecordsListResult
import com.ralnevex.insurance.customer.TabSwitchEvent
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CustomerVisitRecordAdapter2
import com.ralnevex.insurance.customer.ExponentListPresenter
import com.ralnevex.insurance.customer.FragmentProvider
import com.ralnevex.insurance.customer.InsuranceEntranceContract
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsDetailsActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsEditActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomerVisitRecordsCompleteListFragment : BaseFragment<ExponentListPresenter>(), InsuranceEntranceContract, FragmentProvider {
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    private var recordAdapter: CustomerVisitRecordAdapter2? = null
    private var tvTopTip: TextView? = null
    private var headerView: View? = null
    /**
     * These three are stored through argument delegates, so they are meant to be set in
     * newInstance before the fragment is attached.
     */
    private var mCustomerId: Long by argumentOrNothing()
    private var mIsAll: Boolean by argumentOrNothing()
    private var mH5ConfigEntity: PhoneVisitRecordListH5Entity? by argumentNullable()
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitRecordEvent(event: TabSwitchEvent) {
        // Only type 2 events with position 0 or 3 apply, and a zero start or end time means no
        // range, so the event is skipped.
        if (event.type == 2 && (event.position == 0 || event.position == 3) && event.startTime != 0L && event.endTime != 0L) {
            // A reload happens only when the range differs from the presenter's current one.
            // Repeating the same range therefore does not fetch the list again.
            if ((presenter?.startTime != event.startTime) || presenter?.endTime != event.endTime) {
                presenter?.startTime = event.startTime
                presenter?.endTime = event.endTime
                presenter?.reload()
            }
        }
    }

    override fun initViews() {
        // The header is inflated once and kept. setData removes and re-adds this same view on each
        // refresh.
        headerView = LayoutInflater.from(activity).inflate(R.layout.br_m_insurance_view_meeting_list_header, null, false)
        tvTopTip = headerView?.findViewById(R.id.tv_top_tip)

        // Times from the H5 config are set before autoRefresh below, so the first load already
        // uses that range. A null config or null time leaves the presenter's value as it is.
        mH5ConfigEntity?.beginTime?.toLong()?.let { presenter?.startTime = it }
        mH5ConfigEntity?.endTime?.toLong()?.let { presenter?.endTime = it }
        // 设置不显示滚动条
        mRecyclerView.scrollBarSize = 0
        // The context is captured once. Each click handler checks it for null and asks ClickGuard
        // before opening anything.
        val context = context
        // The adapter starts with an empty list. The first lambda handles taps on a record and the
        // second handles taps that open the customer.
        recordAdapter = CustomerVisitRecordAdapter2(arrayListOf(), mIsAll, { order ->
            if (context != null && ClickGuard.allowClick()) {
                // Example: with mIsAll false, a type 0 record opens the details screen, not the
                // editor. Only the all-records list edits type 0 records.
                if (mIsAll && order.type == 0) {
                    // 编辑回访
                    order.id?.let { CustomerVisitRecordsEditActivity.startWithRecordId(context, it) }
                } else {
                    // 访量详情
                    order.id?.let {
                        CustomerVisitRecordsDetailsActivity.start(context, it)
                        EventTracker.trackCode(100355)
                    }
                }
            }
        }, { order ->
            if (context != null && ClickGuard.allowClick()) {
                order.headerId?.let {
                    // A record without a headerId opens nothing and is not tracked.
                    CustomerDetailActivity.start(context, it, false, true, customerVisit = this, exponentList = false, visitTodayListNew = false)
                    EventTracker.trackEventMap(100354, mapOf("source" to "2"))
                }
            }
        })
        mRecyclerView.adapter = recordAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }
        })
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)
        // autoRefresh fires onRefresh, which calls presenter.refresh, so the first page is
        // requested here.
        mRefreshLayout.autoRefresh()
    }

    override fun showEmptyView(icon: Int?, text: String?, code: Int?) {
        // The icon and text passed in are ignored; only code is passed on. context!! throws if the
        // fragment is detached.
        super.showEmptyView(com.ralnevex.common.R.mipmap.br_pager_no_data, context!!.resources.getString(R.string.br_m_insurance_customer_manage_empty_tip), code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: CustomerVisitRecordsCompleteEvent) {
        presenter?.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerEvent(event: CustomerVisitRecordsAddEvent) {
        // New records only trigger a reload in the all-records list.
        if (mIsAll) {
            presenter?.reload()
        }
    }

    override fun setData(data: PhoneVisitRecordsListResult, refresh: Boolean) {
        // On refresh, the header is removed before it is added again, so it appears once. Its tip
        // shows the new totalCount.
        if (refresh) {
            recordAdapter?.removeAllHeaderView()
            tvTopTip?.text = getString(R.string.br_m_insurance_tv_touch_count_top_tip, data.totalCount)
            recordAdapter?.addHeaderView(headerView)
        }
        // A null recordList becomes an empty list, and the refresh flag goes on to the adapter.
        recordAdapter?.updateData(data.recordList ?: arrayListOf(), refresh)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(event: DeleteMemberCardEvent) {
        // A null adapter means initViews has not run yet, so no refresh is requested.
        if (recordAdapter != null) {
            presenter?.refresh()
        }
    }
    companion object {
        fun newInstance(customerId: Long, isAll: Boolean, h5ConfigEntity: PhoneVisitRecordListH5Entity?): CustomerVisitRecordsCompleteListFragment {
            val fragment = CustomerVisitRecordsCompleteListFragment()
            fragment.mCustomerId = customerId
            fragment.mIsAll = isAll
            fragment.mH5ConfigEntity = h5ConfigEntity
            return fragment
        }
    }

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_customer_visit_records_complete_list

    override fun isEventBusEnabled(): Boolean = true

    override fun getFragment(): Fragment = this

    override fun getStateView(): View = mRefreshLayout
    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout.setNoMoreData(noMoreData)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout.finishLoadMore(success)
    }

    override fun createPresenter(): ExponentListPresenter {
        // The presenter is built from the arguments set in newInstance, including the H5 config.
        // initViews may then override the presenter's time range.
        return ExponentListPresenter(this, mCustomerId, mIsAll, mH5ConfigEntity)
    }

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
    }
}
