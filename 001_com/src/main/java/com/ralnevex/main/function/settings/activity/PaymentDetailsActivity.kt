/*
 * Shows a paged list of HealthCoin entries under a notice header, loading them through
 * PopPanelPresenter, which delivers each result to onPlanUpdated. Pull-down and pull-up both call
 * loadPanels(page, pageSize), with the page argument first. page and hasMore carry the paging
 * state between the reply handler and the pull-up handler, and only a reply with rows changes
 * them. itemList backs the adapter; pull-down clears it before requesting, and replies append to
 * it.
 */
package com.ralnevex.main.function.settings.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.HealthCoin
import com.ralnevex.insurance.customer.HealthCoinAdapter
import com.ralnevex.insurance.customer.HealthCoinHistory
import com.ralnevex.insurance.customer.PlanUpdateListener
import com.ralnevex.insurance.customer.PopPanelPresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class PaymentDetailsActivity : BaseActivity<PopPanelPresenter>(), PlanUpdateListener {

    private val mRvPaymentDetailsList: RecyclerView by bindView(R.id.rv_payment_Details_list)
    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    private val itemList = ArrayList<HealthCoin>()
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: HealthCoinAdapter? = null
    private var page = 1
    private val pageSize: Int = 30
    /**
     * Only onPlanUpdated changes it, copying haveNextPage from a reply that has rows.
     */
    private var hasMore: Boolean = false
    private val layoutId: Int = R.layout.activity_payment_details


    override fun onPlanUpdated(panelHistory: HealthCoinHistory?) {
        // An empty or missing dataList leaves page, hasMore and itemList as they were, so the next
        // pull-up asks for the same page again.
        if (panelHistory != null && !panelHistory.dataList.isNullOrEmpty()) {
            // page moves forward only after data arrives, so it names the next page to request.
            // The first reply with rows moves it from 1 to 2, and the next pull-up calls
            // loadPanels(2, 30).
            page += 1
            hasMore = panelHistory.haveNextPage
            itemList.addAll(panelHistory.dataList!!)
            if (!hasMore)
                mRefreshLayout.finishLoadMoreWithNoMoreData()
        }
        adapter?.notifyDataSetChanged()

        // A new header is inflated and set on every reply, even an empty one. Its notice text is
        // the reply's desc, or null when the reply is null.
        val headerView:View = LayoutInflater.from(this).inflate(R.layout.header_health_coin_history, mRvPaymentDetailsList,false)
        headerView.findViewById<TextView>(R.id.tv_notice_text).text = panelHistory?.desc
        adapter?.setHeaderView(headerView,mRvPaymentDetailsList)
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()

    }

    override fun initView() {
        titleBarView.setTitle(R.string.budget_detail)
        layoutManager = LinearLayoutManager(this)
        layoutManager?.orientation = RecyclerView.VERTICAL
        mRvPaymentDetailsList.layoutManager = layoutManager
        mRvPaymentDetailsList.setHasFixedSize(true)
        adapter = HealthCoinAdapter(itemList,this)
        mRvPaymentDetailsList.adapter = adapter

        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Rows from earlier pages disappear here, before the first page returns, because
                // the list is cleared and a new adapter is installed on the same itemList.
                itemList.clear()
                page = 1
                adapter = HealthCoinAdapter(itemList,this@PaymentDetailsActivity)
                mRvPaymentDetailsList.adapter = adapter
                presenter?.loadPanels(page, pageSize)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                MainApplication.mainHandler.postDelayed({
                    // After the one-second delay, a true hasMore requests the page held in page. A
                    // false one ends loading in the no-more-data state.
                    if (hasMore) {
                        presenter?.loadPanels(page, pageSize)
                    } else {
                        this@PaymentDetailsActivity.mRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }, 1000)
            }
        })
    }

    override fun getLayoutId2(): Int {
        return layoutId
    }

    override fun getContentView(): View {
        return mRefreshLayout
    }

    override fun createPresenter(): PopPanelPresenter {
        return PopPanelPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Startup calls start() rather than loadPanels, with page still at 1.
        presenter?.start()
    }

}
