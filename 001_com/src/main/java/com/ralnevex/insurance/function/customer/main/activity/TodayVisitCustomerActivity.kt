/*
 * Shows today's visit clue customers as a paged list inside a slide panel. Pages are loaded
 * through InsurancePresenter and appended in showCustomers. pageIndex is shared state: initData
 * and load-more request the current page, and showCustomers advances it only when a page returns
 * rows. A CustomerListHelper EventBus event resets it to 1 and clears the list. The panel is
 * collapsed once it has been posted, and the activity finishes when the panel finishes opening or
 * the close icon is tapped.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.widget.SlidePanel
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ClueCustomer
import com.ralnevex.insurance.customer.ClueCustomerListEntity
import com.ralnevex.insurance.customer.InsuranceView as ClueCustomerListView
import com.ralnevex.insurance.customer.CustomerListHelper
import com.ralnevex.insurance.customer.InsurancePresenter
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.StarMeetingAdapter
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 今日拜访线索客户弹窗
 */
class TodayVisitCustomerActivity : BaseActivity<InsurancePresenter>(), ClueCustomerListView {

    private val mRootView: SlidePanel? by bindView(R.id.mfl_view)
    private val mIvClose: ImageView? by bindView(R.id.iv_today_close)
    private val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshlayout_today)
    private val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView_today)

    /**
     * Calls on the adapter are null-safe, so a load or refresh that comes before
     * initTodayRecyclerView creates it does nothing to the list.
     */
    private var adapter: StarMeetingAdapter? = null
    // 当前页码（默认第一页）
    private var pageIndex: Int = 1


    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun isEventBusEnabled(): Boolean = true

    override fun getContentView(): View? = mRefreshLayout

    /**
     * Only load-more is ended here, because pull-to-refresh is disabled in initTodayRecyclerView.
     */
    override fun finishRefresh() {
        mRefreshLayout?.finishLoadMore()
    }

    override fun check2(): Boolean = false

    override fun createPresenter(): InsurancePresenter = InsurancePresenter(this)

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_today_visit_customer

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerRefresh(refresh: CustomerListHelper) {
        // The page resets to 1 and the rows are cleared before the reload, so the refreshed first
        // page is not appended after stale rows.
        pageIndex = 1
        adapter?.clear()
        presenter?.loadInsuranceData(pageIndex)
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.loadInsuranceData(pageIndex)
    }

    /**
     * 初始化今日拜访客户RecyclerView
     */
    private fun initTodayRecyclerView() {
        mRecyclerView?.isNestedScrollingEnabled = false
        // Taps on an item are gated by ClickGuard and a network check, and nothing opens when
        // customerId is null. The second handler passed to the adapter is empty.
        adapter = StarMeetingAdapter(ArrayList(), R.layout.br_m_insurance_item_clue_today_customer, { item: ClueCustomer ->
            // 跳转客户详情
            if (ClickGuard.allowClick()) {
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    item.customerId?.let {
                        CustomerDetailActivity.start(
                            this,
                            it.toLong(),
                            false,
                            false,
                            this,
                            false,
                            false)
                    }
                } else {
                    ToastUtils.showNoNetwork()
                }
            }
        }, { _ -> })
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView?.layoutManager = linearLayoutManager
        mRecyclerView?.adapter = adapter

        // Only load-more is enabled, and auto load-more fires onLoadMore when the list nears its
        // end.
        mRefreshLayout?.setEnableRefresh(false)
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableAutoLoadMore(true)

        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // When offline, the load-more state is ended here, because no presenter call is
                // made that could reach showCustomers to end it.
                if (!NetworkUtils2.isNetworkAvailable(this@TodayVisitCustomerActivity)) {
                    ToastUtils.showNoNetwork()
                    mRefreshLayout?.finishLoadMore()
                } else {
                    // pageIndex already points at the next unloaded page, because showCustomers
                    // increments it after each non-empty page.
                    presenter?.loadInsuranceData(pageIndex)
                }
            }
        })
    }

    override fun initView() {
        // 初始化今日拜访客户RecyclerView
        initTodayRecyclerView()

        mIvClose?.setOnClickListener(this@TodayVisitCustomerActivity::onCloseClicked)
        // 设置Panel主内容区域的触摸目标监听器
        mRootView?.setMainBottomTargetListener(object : SlidePanel.MainBottomTargetListener {
            // 判断触摸事件是否发生在刷新布局内
            override fun isTouchInside(event: MotionEvent): Boolean {
                // rawX and rawY are screen coordinates, matching getLocationOnScreen, so both
                // values are in the same space. For example, a layout at (0, 400) sized 1080x1200
                // has bounds 0..1080 by 400..1600, so a touch at rawY 300 is outside.
                val x = event.rawX
                val y = event.rawY
                // 获取刷新布局的位置和边界
                val position = IntArray(2)
                mRefreshLayout?.getLocationOnScreen(position)
                // With no layout, width and height fall back to 0 and the rect is empty, so
                // contains returns false.
                val width = mRefreshLayout?.width ?: 0
                val height = mRefreshLayout?.height ?: 0
                val bound = RectF(position[0].toFloat(), position[1].toFloat(), (position[0] + width).toFloat(), (position[1] + height).toFloat())
                // 判断触摸点是否在刷新布局的边界内
                return bound.contains(x, y)
            }

            // 判断回收视图是否可以向指定方向滚动
            override fun canScrollVertically(direction: Int): Boolean {
                // 查询回收视图是否可以向指定方向滚动
                return mRecyclerView?.canScrollVertically(direction) ?: false
            }
        })

        mRootView?.setCallback(object : SlidePanel.PanelCallback {
            override fun onOpenFinished() {
                // The activity ends when the panel finishes opening, while resetPanel collapses it
                // on start, so collapsed is the shown state here.
                finish()
            }

            override fun onCloseFinished() {
            }

            override fun onCloseStarted() {
            }

            override fun onOpen() {
            }

            override fun onClose() {
            }

            override fun onSlide(isOpenTarget: Int, offset: Int, newOffset: Int) {
            }

            override fun onDragUp() {
            }
        })
        // Posting queues the collapse on the panel's message queue, so it runs after initView
        // returns rather than during setup.
        mRootView?.post { resetPanel(this@TodayVisitCustomerActivity) }
    }

    override fun showCustomers(entity: ClueCustomerListEntity, isMyCustomerTab: String?) {

        try {
            // The string is parsed as a Long and passed to the adapter as its current time. A null
            // value skips the call, and a non-numeric value throws, which is caught and printed so
            // the list still renders.
            isMyCustomerTab?.toLong()?.let { adapter?.setCurrentTime(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mRefreshLayout?.finishLoadMore()
        // No-more-data follows haveNext, so auto load-more stops after the last page.
        mRefreshLayout?.setNoMoreData(!entity.getHaveNext())
        val data: Collection<ClueCustomer>? = entity.getCustomerMakeMoneyList()
        if (data.isNullOrEmpty()) {
            // The empty view appears only for the first page, and an empty later page leaves the
            // existing rows in place.
            if (pageIndex == 1) {
                showEmptyView(
                    CommonR.mipmap.br_pager_search_error,
                    getString(R.string.br_m_insurance_not_customer)
                )
            }
        } else {
            // The page advances only after rows arrive, so an empty page is requested again on the
            // next load-more. For example, if page 1 returns rows, pageIndex becomes 2.
            pageIndex++
            adapter?.addData(data)
        }
    }

    companion object {
        fun start(context: Context) {
            // The network is checked before launching, so this entry point never opens the screen
            // offline.
            if (NetworkUtils2.isNetworkAvailable(context)) {
                context.startActivity(Intent(context, TodayVisitCustomerActivity::class.java))
            } else {
                ToastUtils.showNoNetwork()
            }
        }
    }

    private fun resetPanel(activity: TodayVisitCustomerActivity) {
        // The panel collapsed is the one on the passed activity, not necessarily this instance's
        // panel.
        activity.mRootView?.collapse()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }
}
