/*
 * Shows a paged, pull-to-refresh list of interview records that InterviewRecordPresenter supplies
 * through the PlanListCallback methods. initView builds an empty adapter and sends pull-to-refresh
 * and load-more gestures to the presenter. initData starts loading only when the network is
 * available. The presenter then calls back with data and with the state of each refresh or load,
 * and these calls are passed on to the adapter and the refresh layout.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.InterviewRecordAdapter
import com.ralnevex.insurance.customer.InterviewRecordPresenter
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PlanListCallback
import com.ralnevex.insurance.customer.TouchRecord2
import com.ralnevex.main.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class InterviewRecordActivity : BaseActivity<InterviewRecordPresenter>(), PlanListCallback {
    private val mRecyclerView by bindView<RecyclerView>(R.id.recycler_view)
    private val mRefreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)
    private val mMain by bindView<LinearLayout>(R.id.ll_main)
    private var adapter: InterviewRecordAdapter? = null
    override fun getLayoutId2(): Int {
        return layoutId
    }

    /**
     * Gives the base class mMain as the content view.
     */
    override fun getContentView(): View?
        = mMain
    private val layoutId: Int = R.layout.activity_interview_record

    override fun initData(savedInstanceState: Bundle?) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The presenter is started only when the network check passes. Otherwise the network
            // error view is shown and nothing is requested.
            presenter?.onStart()
        } else {
            showNetError()
        }
    }

    override fun initView() {
        titleBarView.setTitle(getString(R.string.interview_record))
        // The title bar action opens the help notes screen.
        titleBarView.setActionText(
            getString(com.ralnevex.common.R.string.br_sign_in_activity_list_help)
        ) { HelperNotesActivity.start(this@InterviewRecordActivity) }
        mRecyclerView.setScrollBarSize(0)
        // The adapter starts with an empty list and fills through setData.
        adapter = InterviewRecordAdapter(ArrayList())
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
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
    }

    //刷新数据的方法
    override fun setData(data: List<TouchRecord2>, isRefresh: Boolean) {
        // The list is copied into a mutable list, and isRefresh tells the adapter whether it is a
        // fresh page or another page added to the list.
        adapter?.setData(data.toMutableList(), isRefresh)
    }

    override fun finishRefresh(state: Boolean) {
        // Each of these callbacks passes the presenter's flag straight to SmartRefreshLayout to
        // end its spinner or to mark that no more data remains.
        mRefreshLayout.finishRefresh(state)
    }

    override fun finishLoadMore(state: Boolean) {
        mRefreshLayout.finishLoadMore(state)
    }

    override fun setNoMoreData(state: Boolean) {
        mRefreshLayout.setNoMoreData(state)
    }

    override fun createPresenter(): InterviewRecordPresenter {
        // The activity passes itself as the presenter's PlanListCallback.
        return InterviewRecordPresenter(this)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InterviewRecordActivity::class.java))
        }
    }
}
