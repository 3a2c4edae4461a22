/*
 * Shows one customer's visit records as a paged list with pull-to-refresh, and acts as the
 * OrderView for an OrderListPresenter. The presenter is built from the fragment's arguments.
 * initViews copies the H5 config's time window into the presenter, builds the adapter and starts
 * an automatic refresh, and the presenter answers through setData, finishRefresh, finishLoadMore
 * and setNoMoreData. EventBus events from other screens reload the list, remove a record or change
 * the time window. While the fragment is resumed, a one-second Timer repaints every row and drops
 * expired items.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsEditActivity
import com.ralnevex.insurance.customer.PhoneVisitRecordListH5Entity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.CustomerVisitRecordsAddEvent
import com.ralnevex.insurance.customer.CustomerVisitRecordsCompleteEvent
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FragmentProvider
import com.ralnevex.insurance.customer.Order
import com.ralnevex.insurance.customer.OrderListData
import com.ralnevex.insurance.customer.OrderListPresenter
import com.ralnevex.insurance.customer.OrderView
import com.ralnevex.insurance.customer.TabSwitchEvent
import com.ralnevex.insurance.customer.TalkUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VisitRecordAdapter
import com.shared.VisitRecordListEvent
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import kotterknife.bindView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

class CustomerVisitRecordsUntreatedListFragment : BaseFragment<OrderListPresenter>(), OrderView,
    FragmentProvider {
    /**
     * Both views are looked up by id from the inflated layout, so they can only be used once the
     * view exists.
     */
    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val mRefreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)
    private var adapter: VisitRecordAdapter? = null

    /**
     * These three argument-backed fields are filled in newInstance and read by createPresenter
     * when the presenter is built.
     */
    private var mCustomerId: Long by argumentOrNothing()
    private var mUploadLocalData: Boolean by argumentOrNothing()
    private var mH5ConfigEntity: PhoneVisitRecordListH5Entity? by argumentNullable()

    private var timer: Timer? = null

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataChangedEvent(event: CustomerVisitRecordsAddEvent) {
        presenter?.reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onErrorEvent(event: CustomerVisitRecordsCompleteEvent) {
        // A null recordId is ignored. Otherwise the id is handled exactly like a removal through
        // onSignTimeSet.
        event.recordId?.let { onSignTimeSet(it.toLong()) }
    }

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout.finishLoadMore(success)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout.setNoMoreData(noMoreData)
    }

    override fun getStateView(): View {
        return mRefreshLayout
    }

    /**
     * Stores how long ago the given time was. For example, with now at 10000 and time at 4000,
     * startTime becomes 6000. A null time changes nothing.
     */
    override fun onSignSuccess(time: Long?) {
        if (time != null) {
            adapter?.startTime = (System.currentTimeMillis() - time)
        }
    }

    override fun onSignTimeSet(time: Long) {
        // removeById yields the remaining count. Because this is a plain let, the branch also runs
        // when the adapter is null. A count of 0 reloads the whole list behind a loading state.
        // Any other value, null included as 0, updates touchCount and repaints row 0 with payload
        // 1.
        adapter?.removeById(time).let { touchCount: Int? ->
            if (touchCount == 0) {
                showLoading()
                presenter?.reload()
            } else {
                adapter?.touchCount = touchCount ?: 0
                adapter?.notifyItemChanged(0, 1)
            }
        }
    }

    override fun createPresenter(): OrderListPresenter {
        return OrderListPresenter(this, mCustomerId, mUploadLocalData, mH5ConfigEntity)
    }

    override fun initViews() {
        // Each bound is copied only when the config has it: return@let skips the assignment on
        // null, so the presenter keeps its own value.
        mH5ConfigEntity?.let {
            presenter?.beginTime = it.beginTime ?: return@let
        }
        mH5ConfigEntity?.let {
            presenter?.endTime = it.endTime ?: return@let
        }

        mRecyclerView.scrollBarSize = 0
        // The context is captured once. Both click handlers need it to be non-null and need
        // ClickGuard to allow the click before they act.
        val context = hostContext
        adapter = VisitRecordAdapter(data = mutableListOf(),
            itemClickListener = { order, isDelete ->
                if (context != null && ClickGuard.allowClick()) {
                    // The adapter reports delete taps with isDelete true, which opens a
                    // confirmation dialog. Other taps open the editor, but only for records that
                    // have an id.
                    if (isDelete) {
                        showDeleteDialog(order)
                    } else {
                        order.id?.let { recordId ->
                            CustomerVisitRecordsEditActivity.startWithRecordId(
                                context, recordId
                            )
                        }
                    }
                }
            },
            headerClickListener = {
                if (context != null && ClickGuard.allowClick()) {
                    it.headerId?.let { customerId ->
                        CustomerDetailActivity.start(
                            context, customerId, isVisitRecord = true, fragment = this
                        )
                        // The detail screen is opened first, then a tracking event is sent with
                        // source "1".
                        EventTracker.trackEventMap(
                            100354,
                            mapOf("source" to "1")
                        )
                    }
                }
            })
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)

        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }
        })

        // autoRefresh fires onRefresh, which makes presenter.refresh() do the first load.
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.autoRefresh()
    }

    private fun showDeleteDialog(order: Order) {
        context?.let {
            AppDialog.Builder(it)
                .setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
                .setTitleVisibility(View.GONE)
                .setMessageText(getString(R.string.br_m_insurance_customer_visit_records_untreated_delete_dialog_content))
                .setCancelText(getString(com.ralnevex.common.R.string.br_cancel))
                .setOkText(getString(com.ralnevex.common.R.string.br_sure))
                .setOkClickListener { _ ->
                    if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApp())) {
                        // The order is cancelled only when the application check passes; otherwise
                        // a no-network toast is shown and nothing is sent.
                        presenter?.cancelOrder(order)
                    } else {
                        ToastUtil.showNoNetwork()
                    }
                }.create().also {
                    it.setCanceledOnTouchOutside(true)
                }.show()
        }
    }

    override fun setData(orderListData: OrderListData, isFresh: Boolean) {
        if (isFresh) {
            // Only a fresh load resets the total count; load-more pages keep the earlier value.
            adapter?.touchCount = orderListData.totalCount
        }
        // A null recordList becomes an empty list, and isFresh is passed on to the adapter.
        adapter?.updateData(orderListData.recordList ?: mutableListOf(), isFresh)
    }

    override fun showEmptyView(resId: Int?, tip: String?, resButton: Int?) {
        // The resId and tip arguments are not used; this always shows the no-data image and the
        // customer-manage empty tip. context!! requires the fragment to be attached.
        var emptyView: Int? = com.ralnevex.common.R.mipmap.br_pager_no_data
        super.showEmptyView(emptyView,
            context!!.resources.getString(R.string.br_m_insurance_customer_manage_empty_tip),
            resButton)
    }

    // 倒计时
    override fun onResume() {
        super.onResume()
        // The countdown runs only between resume and pause. Detach and view destruction stop it
        // again.
        startCountdownTimer()
    }

    override fun onPause() {
        super.onPause()
        stopCountdownTimer()
    }

    override fun onDetach() {
        super.onDetach()
        stopCountdownTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopCountdownTimer()
    }

    private fun startCountdownTimer() {
        // Any running timer is cancelled first so that repeated resumes never leave two timers
        // ticking. A cancelled Timer cannot be reused, so a new one is made each time.
        stopCountdownTimer()
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread. lifecycleScope.launch moves the
                // adapter work to the main dispatcher.
                lifecycleScope.launch {
                    adapter?.let {
                        // Payload 1 lets rows refresh only their countdown. Expired items are
                        // removed after this repaint.
                        adapter?.notifyItemRangeChanged(
                            0, it.itemCount, 1
                        )
                        adapter?.removeExpiredItems()
                    }
                }
            }
        }, 0, 1000)
    }

    private fun stopCountdownTimer() {
        timer?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountdownEvent(event: TalkUtils) {
        adapter?.let {
            // Repaints every row with payload 2, the other partial-update kind handled by the
            // adapter.
            it.notifyItemRangeChanged(
                0, it.itemCount, 2
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitRecordListEvent(event: VisitRecordListEvent) {
        // Reloads the list whenever the list adapter exists
        if (adapter != null) {
            presenter?.reload()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitRecordEvent(event: TabSwitchEvent) {
        // Only type 2 at position 1 with both times non-zero changes the window. An identical
        // window returns early, so no needless reload happens.
        if (event.type == 2 && event.position == 1 && event.startTime != 0L && event.endTime != 0L) {
            presenter?.let {
                if (it.beginTime == event.startTime && it.endTime == event.endTime) {
                    return
                }
            }
            // The new window is set before reload so that the reload uses it.
            presenter?.beginTime = event.startTime
            presenter?.endTime = event.endTime
            presenter?.reload()
        }
    }

    companion object {
        /**
         * Arguments are assigned before the fragment is returned, so createPresenter can read them
         * later.
         */
        fun newInstance(
            customerId: Long, uploadLocalData: Boolean, h5ConfigEntity: PhoneVisitRecordListH5Entity?
        ): CustomerVisitRecordsUntreatedListFragment {
            val fragment = CustomerVisitRecordsUntreatedListFragment()
            fragment.mCustomerId = customerId
            fragment.mUploadLocalData = uploadLocalData
            fragment.mH5ConfigEntity = h5ConfigEntity
            return fragment
        }
    }

    /**
     * Returns itself so that FragmentProvider callers get this fragment.
     */
    override fun getFragment(): Fragment {
        return this
    }

    override fun getLayoutId4(): Int {
        // This layout must contain the recyclerView and refreshLayout ids bound above.
        return R.layout.br_m_insurance_fragment_customer_visit_records_untreated_list
    }
}
