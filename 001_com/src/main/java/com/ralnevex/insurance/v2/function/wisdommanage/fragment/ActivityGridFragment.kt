/*
 * Shows a two-column grid of goal entries that can be refreshed by pulling down. initViews sets up
 * the refresh header, the listener and the adapter, and onViewReady then asks the presenter for
 * the first load. The pull-to-refresh listener asks for the same list again. The presenter answers
 * through onListLoaded or onLoadFailed. Both answers first end the refresh animation.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import com.ralnevex.insurance.customer.BaseFragment
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.EvaluateListPresenter
import com.ralnevex.insurance.customer.GoalInfoEntity
import com.ralnevex.insurance.customer.ListLoadCallback
import com.ralnevex.insurance.customer.WisdomManageAdapter
import com.ralnevex.widget.smartRefresh.BezierCircleHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindOptionalView

class ActivityGridFragment : BaseFragment<EvaluateListPresenter>(), ListLoadCallback {
    /**
     * A null or empty list shows the empty view with no icon, no text and -1. Any other list
     * replaces the whole grid, because there is no paging.
     */
    override fun onListLoaded(list: ArrayList<GoalInfoEntity>?) {
        mRefreshLayout?.finishRefresh()
        if (list.isNullOrEmpty()) {
            showEmptyView(
                null,
                null,
                -1
            )
        } else {
            adapter?.setNewData(list)
        }
    }

    /**
     * Failure only stops the spinner, so whatever the grid showed before stays on screen.
     */
    override fun onLoadFailed() {
        mRefreshLayout?.finishRefresh()
    }

    override fun getLayoutId4(): Int
        = R.layout.br_m_insurance_fragment_wisdom_manage_yjkb

    override fun createPresenter(): EvaluateListPresenter {
        return EvaluateListPresenter(this)
    }

    private val mRecyclerView: RecyclerView? by bindOptionalView(R.id.recyclerview)

    private val mRefreshLayout: SmartRefreshLayout? by bindOptionalView(R.id.refreshLayout)

    override fun getStateView(): View?
        = mRefreshLayout
    private var adapter: WisdomManageAdapter? = null
    override fun initViews() {
        super.initViews()
        mRefreshLayout?.setRefreshHeader(BezierCircleHeader(activity))
        mRefreshLayout?.setPrimaryColorsId(android.R.color.transparent)
        mRefreshLayout?.setEnableRefresh(true)
        // Load-more is off, so the empty onLoadMore below is never reached by scrolling.
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setEnableOverScrollDrag(true)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh asks for the same full list that onViewReady requests.
                presenter?.loadEvaluateList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {}
        })
        adapter = WisdomManageAdapter()
        // Each row holds two items, so five entries fill three rows and the last row has one cell.
        mRecyclerView?.layoutManager = GridLayoutManager(activity, 2)
        mRecyclerView?.adapter = adapter
    }

    override fun onViewReady() {
        super.onViewReady()
        // This runs after initViews, so the adapter already exists when onListLoaded calls
        // setNewData. If the order changed, the first result would be dropped silently.
        presenter?.loadEvaluateList()
    }

    companion object {
        fun newInstance(): ActivityGridFragment {
            return ActivityGridFragment()
        }
    }
}
