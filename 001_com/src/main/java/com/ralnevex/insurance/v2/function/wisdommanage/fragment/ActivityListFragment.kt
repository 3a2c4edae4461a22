/*
 * Shows activity entries in a vertical list that runs in one of two modes, chosen by mType. Mode 1
 * asks loadActivityInfo for everything at once, and the result comes back through showAnswers.
 * Mode 2 pages through loadPage, and results come back through showQuestion, which keeps page in
 * step with the pageIndex the server returns. Tapping an item opens its url only while the app is
 * active; otherwise it shows a login toast. The back area calls the CloseClickListener supplied
 * through newInstance.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivityInfoEntity
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ConferenceActivityPresenter
import com.ralnevex.insurance.customer.ActivityInfoResult as ListEntity
import com.ralnevex.insurance.customer.QaDetailView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.WisdomManageAdapter2
import com.ralnevex.insurance.customer.argumentWithDefault
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.widget.smartRefresh.BezierCircleHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotterknife.bindOptionalView

internal class ActivityListFragment : BaseFragment<ConferenceActivityPresenter>(),
    QaDetailView {
    // 1 loads the activity info once, 2 loads paged data with load-more enabled
    private var mType: Int by argumentWithDefault(1)
    private val mRecyclerView: RecyclerView? by bindOptionalView(R.id.recyclerView)

    private var adapter2: WisdomManageAdapter2? = null
    /**
     * Holds the last page index the server confirmed. It starts at 1, so the first request in mode
     * 2 asks for page 1.
     */
    private var page = 1
    override fun getLayoutId4(): Int
        = R.layout.br_m_insurance_fragment_wisdom_manage_jygjx_hd

    override fun getStateView(): View?
        = mRefreshLayout

    private val mRefreshLayout: SmartRefreshLayout? by bindOptionalView(R.id.refreshLayout)

    private val mRlBack: View? by bindOptionalView(R.id.rl_back)

    private val mBg: View? by bindOptionalView(R.id.v_card_bg_in)

    override fun initViews() {
        super.initViews()
        // ClickGuard decides whether close() runs, but the tap is tracked either way.
        mRlBack?.setOnClickListener { v: View? ->
            if (ClickGuard.allowClick()) {
                closeClickListener?.close()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Setting a listener makes the background clickable, so taps on it are consumed here and
        // only tracked.
        mBg?.setOnClickListener { v: View? ->
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The adapter gets true only in paged mode.
        adapter2 = WisdomManageAdapter2(mType == 2)
        adapter2?.setOnItemClickListener { adapter, _, position ->
            if (BrBaseModuleApplication.initModule().isAppActive()) {
                // The cast assumes every adapter item is an ActivityInfoEntity. An entry with a
                // null url is ignored.
                val infoEntity = adapter.data[position] as ActivityInfoEntity
                infoEntity.url?.let {
                    UrlRouter.openUrlIfLoggedIn(hostContext, it)
                }
            } else {
                ToastUtil.showLoginRequired()
            }
        }
        mRecyclerView?.adapter = adapter2
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        mRefreshLayout?.setRefreshHeader(BezierCircleHeader(activity))
        mRefreshLayout?.setPrimaryColorsId(android.R.color.transparent)
        mRefreshLayout?.setEnableOverScrollDrag(true)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page is requested; the counter only moves when the response's
                // pageIndex arrives.
                presenter?.loadPage(page + 1, true)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (mType == 1) {
                    presenter?.loadActivityInfo()
                } else {
                    presenter?.loadPage(1, true)
                }
            }
        })
        // Load-more is on only in mode 2, and pulling to refresh is off in both modes.
        mRefreshLayout?.setEnableLoadMore(mType == 2)
        mRefreshLayout?.setEnableRefresh(false)
    }

    override fun onViewReady() {
        super.onViewReady()
        if (mType == 1) {
            presenter?.loadActivityInfo()
        } else {
            // The initial load passes false, while the refresh and load-more listeners pass true.
            presenter?.loadPage(page, false)
        }
    }

    override fun createPresenter(): ConferenceActivityPresenter {
        return ConferenceActivityPresenter(this)
    }

    /**
     * The name says loading, but this ends the load-more animation. showQaLoading routes here as
     * well.
     */
    override fun showLoading() {
        mRefreshLayout?.finishLoadMore()
    }

    /**
     * Only the refresh animation ends; no empty view is shown.
     */
    override fun showEmpty() {
        mRefreshLayout?.finishRefresh()
    }

    override fun showQaLoading() {
        showLoading()
    }

    override fun showQuestion(data: ListEntity) {
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
        // When haveNextPage is false, further load-more is blocked until the flag is cleared.
        mRefreshLayout?.setNoMoreData(!data.haveNextPage)
        // Example: page is 1, load-more requests 2, and the response carries pageIndex 2, so page
        // becomes 2 and the next request is 3. If a request fails, page does not move, so the same
        // page is requested again.
        page = data.pageIndex
        // A response for page 1 replaces the list, or shows the empty view when it has no entries.
        if (page == 1) {
            val dataList = data.dataList
            if (dataList.isNullOrEmpty()) {
                showEmptyView(
                    R.mipmap.br_lib_widget_no_data,
                    getString(R.string.br_m_insurance_wisdom_manage_hdlb_empty_hint), -1
                )
            } else {
                adapter2?.setNewData(dataList)
            }
        } else {
            val dataList = data.dataList
            // A later page with a null list appends nothing, but page has already moved forward.
            dataList?.let { adapter2?.addData(it) }
        }
    }

    /**
     * This path is for mode 1. Unlike showQuestion, it does not end any refresh or load-more
     * animation.
     */
    override fun showAnswers(list: ArrayList<ActivityInfoEntity>?) {
        if (list.isNullOrEmpty()) {
            showEmptyView(
                R.mipmap.br_lib_widget_no_data,
                getString(R.string.br_m_insurance_wisdom_manage_hdlb_empty_hint), -1
            )
        } else {
            adapter2?.setNewData(list)
        }
    }

    internal interface CloseClickListener {
        fun close()
    }

    /** Set by newInstance; a parent gives it again when the system recreates this fragment. */
    var closeClickListener: CloseClickListener? = null

    companion object {
        fun newInstance(
            type: Int,
            closeClick: CloseClickListener
        ): ActivityListFragment {
            // mType goes through the argument delegate, which falls back to 1 when no type is set.
            // closeClickListener is a plain field.
            val fragment = ActivityListFragment()
            fragment.mType = type
            fragment.closeClickListener = closeClick
            return fragment
        }
    }
}
