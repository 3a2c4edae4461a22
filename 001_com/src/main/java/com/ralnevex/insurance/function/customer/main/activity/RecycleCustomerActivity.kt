/*
 * Shows a paged list of recycled customer resources under a header with a summary tip and a
 * recycle card. initListView builds the list, header and listeners. Load-more sends the current
 * pageIndex to the presenter, and results come back through showAppealInfo, which fills the
 * header, appends rows and advances pageIndex. A scroll listener toggles a pinned title as the
 * header leaves view.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AppealInfo
import com.ralnevex.insurance.customer.CustomerRecycleAdapter
import com.ralnevex.insurance.customer.HealthPresenter
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.RecordListView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.function.customer.main.widget.CustomerRecycleCard
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class RecycleCustomerActivity : BaseActivity<HealthPresenter>(), RecordListView {
    private val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)
    private val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView)
    private val mRlTitle: RelativeLayout? by bindView(R.id.rl_list_title)
    private val mLoading: View? by bindView(R.id.rl_loading)

    private var recycleCard: CustomerRecycleCard? = null
    private var topTipView : TextView ? = null

    /**
     * Page to request next. It starts at 1 and advances only when a page returns rows, so an empty
     * page is requested again with the same index.
     */
    private var pageIndex = 1

    private var adapter: CustomerRecycleAdapter? = null

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_customer_resource_recycle
    }

    override fun getContentView(): View? {
        return mLoading
    }

    override fun createPresenter(): HealthPresenter? {
        return HealthPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.onStart()
    }

    override fun initView() {
        titleBarView.setTitle(getString(R.string.br_m_insurance_customer_resource_recycle))
        initListView()
    }

    /**
     * Ends any running refresh or load-more animation and marks the list as having no more pages,
     * which stops further auto load-more.
     */
    override fun refresh() {
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
        mRefreshLayout?.setNoMoreData(true)
    }

    fun initListView() {
        val headerView = LayoutInflater.from(this@RecycleCustomerActivity).inflate(
            R.layout.br_m_insurance_header_resource_recycle, null, false
        )

        topTipView = headerView.findViewById(R.id.tv_top_tip)
        recycleCard = headerView.findViewById(R.id.recycle_card)
        mRecyclerView?.isNestedScrollingEnabled = false
        // Starts empty. Rows arrive only through addData in showAppealInfo, and the header takes
        // adapter position 0.
        adapter = CustomerRecycleAdapter(ArrayList())
        adapter!!.addHeaderView(headerView)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView?.layoutManager = layoutManager
        mRecyclerView?.adapter = adapter
        // Pull-to-refresh is off, so only load-more at the bottom drives paging.
        mRefreshLayout?.setEnableRefresh(false)
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableAutoLoadMore(true)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {}
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Without a network the load-more animation is closed at once, so the footer does
                // not keep spinning and pageIndex stays unchanged.
                if (!NetworkUtils.isNetworkConnected(this@RecycleCustomerActivity)) {
                    ToastUtil.showNetworkError()
                    mRefreshLayout?.finishLoadMore()
                    return
                }
                presenter?.loadData(pageIndex)
            }
        })

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val itemPosition = layoutManager.findFirstVisibleItemPosition()
                    // While the header at position 0 is first visible, the pinned title is hidden.
                    // It is shown again once the next row's top rises above the title height: with
                    // a 48 px title, a row top at 30 px turns it on. A missing row view counts as
                    // top 0.
                    if (itemPosition == 0) {
                        if (mRlTitle?.visibility == View.VISIBLE) {
                            mRlTitle?.visibility = View.GONE
                        }
                        if (recyclerView.childCount > itemPosition + 1) {
                            val itemView = layoutManager.findViewByPosition(itemPosition + 1)
                            if (mRlTitle != null && mRlTitle!!.visibility != View.VISIBLE
                            ) {
                                if (itemView?.top ?: 0 < resources.getDimensionPixelSize(R.dimen.br_m_insurance_recycle_customer_list_title_height)) {
                                    mRlTitle?.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }

        })
    }

    override fun showAppealInfo(data: AppealInfo) {
        // Only status 1 updates the header, and other statuses just close the load-more animation.
        // The no-more-data flag and row appending below run for every status.
        if(data.status == 1) {
            if(data.totalCount + data.recycledCount > 0) {
                // The percentage uses integer division and truncates, so 30 recycled of 200 total
                // gives 15.
                topTipView?.text = getString(R.string.br_m_insurance_customer_resource_recycle_top_tip,
                    data.totalCount, data.recycledCount, (data.recycledCount * 100) / data.totalCount)
                // The card gets the recycled count and the remainder, for example 30 and 170.
                recycleCard?.updateRecycleCounts(data.recycledCount, data.totalCount - data.recycledCount)

            } else {
                // When both counts are zero, the empty view with the not-customer message replaces
                // the summary.
                this@RecycleCustomerActivity.showEmptyView(com.ralnevex.common.R.mipmap.br_pager_search_error,
                    getString(R.string.br_m_insurance_not_customer))
            }
        } else {
            mRefreshLayout?.finishLoadMore()
        }
        mRefreshLayout?.setNoMoreData(!data.hasMore())

        // 显示信息
        if (!data.list.isNullOrEmpty()) {
            pageIndex++
            adapter?.addData(data.list!!)
        }
    }

    companion object {
        /**
         * Opens the screen only when a network is connected. Otherwise it shows the network error
         * toast.
         */
        fun start(context: Context) {
            if (NetworkUtils.isNetworkConnected(context)) {
                context.startActivity(Intent(context, RecycleCustomerActivity::class.java))
            } else {
                ToastUtil.showNetworkError()
            }
        }
    }
}
