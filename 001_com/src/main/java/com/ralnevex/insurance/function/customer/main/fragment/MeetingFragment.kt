/*
 * Shows a paged list of one customer's meeting records, visit or touch entries and check-ins, in a
 * RecyclerView wrapped by a pull-to-refresh layout. newInstance stores the customer id and record
 * type, and createPresenter hands both to MeetingPresenter. initViews builds the adapter with its
 * click callbacks, wires refresh and load-more to the presenter, and starts the first load when
 * the network is available. The presenter reports back through setData, finishRefresh,
 * finishLoadMore and setNoMoreData. EventBus events can change the date range or force a refresh,
 * and onItemSelected stores the config used for receipts and meeting details.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.activity.AddTouchContentActivity
import com.ralnevex.insurance.function.customer.main.activity.MeetingDetailsActivity
import com.ralnevex.insurance.function.customer.main.activity.TouchDetailActivity
import com.ralnevex.insurance.function.customer.main.adapter.MeetingAdapter
import com.ralnevex.insurance.function.customer.main.presenter.MeetingPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.EmptyModel
import com.ralnevex.insurance.customer.MeetingConfigEntity as MeetingConfig
import com.ralnevex.insurance.customer.MeetingResult
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PlanItemCallback
import com.shared.QuickEventTracking
import com.ralnevex.insurance.customer.TabSwitchEvent
import com.ralnevex.insurance.customer.argumentOrNothing
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeetingFragment : BaseFragment<MeetingPresenter>(), PlanItemCallback {

    val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)

    val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)

    //记录类型 -1 全部记录 1 全部拜访 2 签到打卡
    private var mType by argumentOrNothing<Int>()
    //客户id
    private var mCustomerId by argumentOrNothing<Long>()

    companion object {
        // Both values must be set here before the fragment is used, because createPresenter reads
        // them to build the presenter.
        fun newInstance(customerId: Long, type: Int) = MeetingFragment().apply {
            mCustomerId = customerId
            mType = type
        }
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_face
    }

    override fun getStateView(): View {
        return mRefreshLayout
    }

    override fun createPresenter(): MeetingPresenter {
        return MeetingPresenter(this, mCustomerId, mType)
    }

    /**
     * The stored config is later passed to MeetingDetailsActivity, and here it is pushed to the
     * adapter for its receipt entries.
     */
    override fun onItemSelected(config: MeetingConfig) {
        this.config = config
        adapter?.setReceiptFrom(config)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingEvent(event: TabSwitchEvent) {
        // meetingType is only set in initViews, so until then it is 0 and only events with type 0
        // pass this check.
        if (event.position != 3 || event.type != meetingType) { //只有选中的tab是当前tab，且type一致才判断
            return
        }
        // A range is applied only when both ends are non-zero. If the presenter already holds the
        // same range, for example 100..200 against an event of 100..200, nothing reloads. An event
        // of 100..300 updates both fields and reloads.
        if (event.startTime != 0L && event.endTime != 0L) {
            presenter?.run {
                if (this.startTime == event.startTime && this.endTime == event.endTime) {
                    return
                }
                this.startTime = event.startTime
                this.endTime = event.endTime
                reLoadData()
            }
        }
    }

    private var meetingType = 0
    private var headerView: View? =  null
    private var topTipView: TextView? = null
    override fun initViews() {
        super.initViews()
        // Maps -1 to 0 and keeps 1 and 2. Any other value leaves meetingType at its current value,
        // initially 0, so unknown types behave like -1.
        meetingType = when( mType ) {
            -1 -> 0
            1 -> 1
            2 -> 2
            else -> meetingType
        }
        //设置顶部header
        headerView = LayoutInflater.from(activity).inflate(R.layout.br_m_insurance_view_meeting_list_header,null, false)
        topTipView = headerView?.findViewById(R.id.tv_top_tip)
        mRecyclerView.setScrollBarSize(0)
        // The adapter takes four callbacks in order: item click, address click, receipt click and,
        // as the trailing lambda, customer click.
        adapter = MeetingAdapter(ArrayList(),
            { item->
                if( !ClickGuard.allowClick()) {return@MeetingAdapter}
                //此处进入详情页 分别跳转 零投详情页 零投添加页 & 拜访详情页
                if(item.itemType == 1) { //拜访 零投
                    if(item.touchRecord == null) return@MeetingAdapter
                    item.touchRecord?.let { record->
                        val id = record.id
                        when {
                            // showDetail wins over showAddDetail. If neither is set, the click
                            // does nothing.
                            record.showDetail -> {
                                TouchDetailActivity.start(activity, id)
                            }
                            record.showAddDetail -> {
                                AddTouchContentActivity.start(activity, id, 3)
                            }
                            else -> {}
                        }
                    }
                }else if(item.itemType == 2) { //会面 签到打卡
                    // config may still be null here if onItemSelected has not fired yet.
                    item.meetingRecord?.meetingId?.let { meetingId ->
                        MeetingDetailsActivity.start(activity, meetingId, config)
                    }
                }
            },
            { item->
                when {
                    item.itemType == 1 -> { //零投地址 跳转
                        if( item.touchRecord == null) return@MeetingAdapter
                        // Tracking fires before the location checks, so the event is logged even
                        // when navigation is then skipped.
                        QuickEventTracking.trackCode(100419)
                        val location: AMapLocation? = LocationHelper.lastLocation //取定位位置
                        item.touchRecord?.let { record->
                            InsuranceApplication.insuranceClient.navigateTo(context, location?.latitude?:return@MeetingAdapter,
                                location.longitude,
                                location.street,
                                record.latitude?.toDouble() ?: return@MeetingAdapter,
                                record.longitude?.toDouble() ?: return@MeetingAdapter,
                                record.getStreetOrRegion()
                            )
                        }
                    }
                    item.itemType == 2 -> { //会面地址 跳转
                        if( item.meetingRecord == null) return@MeetingAdapter
                        QuickEventTracking.track(100418, mapOf("type" to "2"))
                        item.meetingRecord?.let { record->
                            val location: AMapLocation? = LocationHelper.lastLocation //取定位位置
                            InsuranceApplication.insuranceClient.navigateTo(
                                activity, location?.latitude?:return@MeetingAdapter,
                                location.longitude,
                                location.street,
                                record.latitude?.toDoubleOrNull() ?: return@MeetingAdapter,
                                record.longitude?.toDoubleOrNull() ?: return@MeetingAdapter,
                                record.getPoiOrRegion()
                            )
                        }
                    }
                }
            },
            {config, itemInfo->
                val hostActivity = activity?:return@MeetingAdapter
                val url = config.receiptUrl?: return@MeetingAdapter
                val time = config.receiptExpireDays?: return@MeetingAdapter
                val type = itemInfo.meetingTime?:return@MeetingAdapter
                val meetingId = itemInfo.meetingId?:return@MeetingAdapter
                val clientName = itemInfo.cusName?:return@MeetingAdapter
                val coverTime = itemInfo.starLevel?:return@MeetingAdapter
                ReceiptQrCodeFragment.show(hostActivity, url, time, type, meetingId, clientName, coverTime)
            }
        ) { customerId ->
            context?.let {
                // Opening the detail needs both a context and a click that ClickGuard allows.
                if( ClickGuard.allowClick()) {
                    CustomerDetailActivity.start(it, customerId, isFromM = true, fragment = this@MeetingFragment)
                }
            }
        }
        mRecyclerView.setAdapter(adapter)
        val linearLayoutManager = LinearLayoutManager(activity)
        mRecyclerView.setLayoutManager(linearLayoutManager)
        // Results come back through setData plus finishRefresh or finishLoadMore. Those calls end
        // the layout's spinner or footer.
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }
        })
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)
        // Without a network, no request is made and only the net error state is shown.
        if (NetworkUtils.isNetworkAvailable(context)) {
            presenter?.reLoadData()
        } else {
            showNetError()
        }
    }


    override fun showEmptyView(icon: Int?, tip: String?, btnResId: Int?) {
        // The tip passed in is ignored and the customer-manage empty text is used instead.
        // context!! throws if the fragment is not attached.
        super.showEmptyView(icon, context!!.resources.getString(R.string.br_m_insurance_customer_manage_empty_tip), btnResId);
    }

    private var adapter: MeetingAdapter? = null
    private  var config: MeetingConfig? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EmptyModel) {
        presenter?.refresh()
    }


    override fun setData(data: MeetingResult, refresh: Boolean) {
        // On refresh, the header is removed and added back with the new total count, so only one
        // header shows. On load-more, the header is left as it is.
        if (refresh) {
            adapter?.removeAllHeaderView()
            topTipView?.setText(getString(R.string.br_m_insurance_tv_touch_count_top_tip, data.totalCount))
            adapter?.addHeaderView(headerView)
        }
        // A null recordList becomes an empty list. The refresh flag goes through to the adapter
        // unchanged.
        adapter?.replaceItems(data.recordList ?: ArrayList(), refresh)
    }

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        // Passes the presenter's paging state to the layout's load-more footer.
        mRefreshLayout.setNoMoreData(noMoreData)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout.finishLoadMore(success)
    }

    override fun isEventBusEnabled(): Boolean {
        // The two @Subscribe handlers above rely on this returning true.
        return true
    }

}
