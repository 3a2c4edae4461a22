/*
 * Shows a fragment list of customer visit records (CustomerReminder) and sends taps to detail,
 * edit or customer screens. onViewReady copies the optional H5 config's time window into the
 * presenter and starts it. showUgcList then refills the shared entities list, keeping only records
 * that match the config's phone and time window when a config is present. EventBus handlers reload
 * the list, remove an item or refresh rows. While the fragment is resumed, a one-second timer
 * rebinds every row with payload 1.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsDetailsActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsEditActivity
import com.ralnevex.insurance.customer.PhoneVisitRecordListH5Entity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralnevex.insurance.customer.AiMeetingPlaceholder
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CreateTime
import com.ralnevex.insurance.customer.CustomerListHelper
import com.ralnevex.insurance.customer.CustomerManagePresenter
import com.ralnevex.insurance.customer.CustomerReminder
import com.ralnevex.insurance.customer.CustomerVisitRecordAdapter
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FragmentProvider
import com.ralnevex.insurance.customer.OperationResult
import com.ralnevex.insurance.customer.TabSwitchEvent
import com.ralnevex.insurance.customer.UgcResultView
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import kotterknife.bindView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import kotlin.concurrent.timer

class CustomerVisitRecordsUnUploadFragment : BaseFragment<CustomerManagePresenter>(), UgcResultView, FragmentProvider {
    private val mRecyclerView: RecyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val mRefreshLayout: SmartRefreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)

    private var adapter: CustomerVisitRecordAdapter? = null

    /**
     * The same list object is given to the adapter; it is only cleared and refilled in place,
     * never reassigned.
     */
    private val entities = ArrayList<CustomerReminder>()

    /**
     * Created in onResume and cancelled in onPause, onDestroyView and onDetach; a repeated cancel
     * on a java.util.Timer has no effect.
     */
    private var countdownTimer: Timer? = null

    /**
     * Both values come from fragment arguments written by newInstance, and both are passed to the
     * presenter.
     */
    private var mUploadLocalData by argumentOrNothing<Boolean>()
    private var mH5ConfigEntity by argumentNullable<PhoneVisitRecordListH5Entity?>()

    override fun createPresenter(): CustomerManagePresenter {
        return CustomerManagePresenter(this, mUploadLocalData, mH5ConfigEntity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countdownTimer?.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        countdownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        countdownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // startCountdownTimer cancels any earlier timer itself, so repeated resumes never stack
        // timers.
        startCountdownTimer()
    }

    override fun initViews() {
        super.initViews()

        initRecycleView()
    }

    private fun initRecycleView() {
        mRecyclerView?.scrollBarSize=0
        val mContext = hostContext

        // Both callbacks act only when the host context exists and ClickGuard.allowClick() lets
        // the tap through.
        adapter = CustomerVisitRecordAdapter(
            entities,
            { data: CustomerReminder ->
                if (mContext != null && ClickGuard.allowClick()) {
                    val record = data.record
                    val endTime = record?.endTime ?: 0L
                    // Despite its name, this holds the milliseconds left before endTime. If
                    // endTime is 10,000 ms in the future, the value is 10,000, so the edit screen
                    // opens. A missing endTime counts as 0, so the value is negative and the
                    // details branch runs.
                    val createTime = endTime - System.currentTimeMillis()
                    if (createTime <= 0) {//补传时间到了
                        val localId = record?.createTime
                        if (localId != null) {
                            // The record's createTime is passed as the local id. A record without
                            // it opens nothing in either branch.
                            CustomerVisitRecordsDetailsActivity.start(mContext,0, localId)
                        }
                    } else {
                        val localId = record?.createTime
                        if (localId != null) {
                            CustomerVisitRecordsEditActivity.startWithCreateTime(mContext, localId)
                        }
                    }
                }
            }
        ) { data: CustomerReminder ->
            if (mContext != null && ClickGuard.allowClick()) {
                val record = data.record
                val customerId= record?.getCustomerId()
                if (customerId != null) {
                    // The tracking call below fires only when a customer id was found and the
                    // detail screen was started.
                    CustomerDetailActivity.start(
                        mContext,
                        customerId,
                        fromVisitRecord = true,
                        fragment = this
                    )
                    EventTracker.trackEventMap(
                        100354,
                        mapOf("source" to "1")
                    )
                }
            }
        }
        mRecyclerView?.adapter = adapter
        mRecyclerView?.layoutManager =
            LinearLayoutManager(activity)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
            }
        })
        // Pull-to-refresh and load-more are both switched off, so the list changes only through
        // presenter callbacks and EventBus events.
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setEnableRefresh(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadStateEvent(operationResultEvent: OperationResult) {//压缩上传更新
        // Status 2 reloads the list through the presenter; any other status only shows the loading
        // state.
        if (operationResultEvent.status == 2) {
            presenter?.loadCustomers()
        } else {
            showLoading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemUpdateEvent(deleteUgcEvent: CreateTime) {
        // The returned value is handed to setTouchCount, and 0 switches to the empty view. If the
        // adapter exists but the result is null, the elvis return leaves the method before
        // anything is notified.
        val index = adapter?.removeByLocalId(deleteUgcEvent.createTime.toString())
        if (index != 0) {
            adapter?.let {
                adapter?.setTouchCount(index ?: return)
                it.notifyItemChanged(0, 1)
            }
        } else {
            showEmptyView(
                com.ralnevex.common.R.mipmap.br_pager_no_data,
                context!!.resources.getString(R.string.br_m_insurance_customer_manage_empty_tip)
            )
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // The H5 window is copied before start(), so the first load uses it, and
        // onVisitRecordEvent later compares against these values.
        mH5ConfigEntity?.beginTime?.let {
            presenter?.startTime =it
        }
        mH5ConfigEntity?.endTime?.let {
            presenter?.endTime =it
        }
        entities.clear()
        presenter?.start()
    }

    override fun showUgcList(list: List<CustomerReminder>) {
        entities.clear()
        // Without a config every record is kept; with one, matchesFilter decides each record.
        mH5ConfigEntity.let { config ->
            if (config==null) {
                entities.addAll(list)
            } else {
                entities.addAll(list.filter {
                    matchesFilter(it, config)
                })
            }
        }
        // The empty view is shown only when no record survives the filter; otherwise the adapter
        // gets the new size and a full refresh.
        if (entities.isEmpty()) {
            showEmptyView(
                com.ralnevex.common.R.mipmap.br_pager_no_data,
                context!!.resources.getString(R.string.br_m_insurance_customer_manage_empty_tip)
            )
        } else {
            adapter?.setTouchCount(entities.size)
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitRecordEvent(event: TabSwitchEvent) {
        // Only events with type 2, position 2 and non-zero start and end times apply.
        if (event.type != 2 || event.position != 2
            || event.startTime == 0L || event.endTime == 0L) {
            return
        }
        // If the window is unchanged, nothing reloads. For example, a presenter at 1000..2000
        // ignores an event for 1000..2000, but an event for 1000..3000 updates both bounds and
        // reloads.
        if (presenter?.startTime == event.startTime && presenter?.endTime == event.endTime) {
            return
        }
        presenter?.startTime =  event.startTime
        presenter?.endTime =  event.endTime

        presenter?.loadCustomers()
    }

    /**
     * 过滤符合条件的数据
     */
    private fun matchesFilter(reminder: CustomerReminder, config: PhoneVisitRecordListH5Entity): Boolean {
        // A missing record or phone rejects the item. A missing createTime counts as 0 and a
        // missing beginTime as 0. A missing endTime becomes -1, which rejects any non-negative
        // createTime. For example, with begin 1000, end 5000 and the same phone, createTime 3000
        // is kept and 6000 is dropped.
        with(reminder.record ?: return false) {
            val recordPhone = phone ?: return false
            val time = createTime ?: 0L
            return recordPhone == config.phone && time >= (config.beginTime ?: 0L) && time <= (config.endTime ?: -1L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListRefreshEvent(event: AiMeetingPlaceholder) {
        // The list is emptied before reloading, so the previous rows do not stay mixed with the
        // new result.
        entities.clear()
        presenter?.loadCustomers()
    }

    //监听adapter通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterEvent(event: CustomerListHelper){
        if (adapter != null) {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun startCountdownTimer() {
        countdownTimer?.cancel()
        // timer runs this block every 1000 ms on its own background thread, so the adapter refresh
        // is posted through lifecycleScope. Payload 1 asks for a partial rebind of the rows. Any earlier
        // timer is cancelled first, so only one ticks at a time.
        countdownTimer = timer(period = 1000L) {
            // If the adapter is null when the coroutine runs, it ends without notifying.
            lifecycleScope.launch {
                adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: return@launch, 1)
            }
        }
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun getStateView(): View {
        return mRefreshLayout
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_customer_visit_records_untreated_list
    }

    companion object {
        /**
         * The arguments are written through the delegates on the new instance, so createPresenter
         * can read them later.
         */
        fun newInstance(
            isJumpUpload: Boolean,
            h5ConfigEntity: PhoneVisitRecordListH5Entity?
        ): CustomerVisitRecordsUnUploadFragment {
            return CustomerVisitRecordsUnUploadFragment().apply {
                this.mUploadLocalData = isJumpUpload
                this.mH5ConfigEntity = h5ConfigEntity
            }
        }
    }
}
