/*
 * Shows a paged list of share-trace entries for one health card share, plus a watch count. The
 * activity reads share_id from its intent, asks CustomerListPresenter2 for the first page, then
 * sends refresh and load-more requests through the same presenter as the SmartRefreshLayout fires
 * them. Results come back through the HealthOptionView callbacks: onItemSelected puts the first
 * data into dataList and builds the adapter, setTitle prepends refreshed entries, and showItems
 * appends later pages. onItemSelected must run before setTitle or showItems, because the adapter
 * field stays unset until then.
 */
package com.ralnevex.main.function.aicards.healthknowledge.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.WatchedCardAdapter as HealthCardShareTraceAdapter
import com.ralnevex.widget.smartRefresh.BezierCircleHeader
import com.ralnevex.insurance.customer.CustomerListPresenter2
import com.ralnevex.insurance.customer.HealthCardShareTraceEntity
import com.ralnevex.insurance.customer.HealthOptionView
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.ToastUtils2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import kotlin.properties.Delegates

/**
 * 谁看过我的健康卡
 */
class WhoWatchedMyHealthCardActivity : BaseActivity<CustomerListPresenter2>() , HealthOptionView<List<HealthCardShareTraceEntity>>,OnRefreshLoadMoreListener{

    companion object {
        /**
         * Builds the launch intent. The extra keys must match the key that initData reads back.
         */
        fun createIntent(activity: Activity, card_id: Long, share_id: Long) = Intent(activity, WhoWatchedMyHealthCardActivity::class.java).apply {
            putExtra("card_id",card_id)
            putExtra("share_id",share_id)
        }
    }

    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    private val mBack: ImageView by bindView(R.id.back)
    private val mRlLoadingTarget: RelativeLayout by bindView(R.id.rlLoadingTarget)
    private val mTvWatchCount: TextView by bindView(R.id.tv_watch_count)
    val dataList = mutableListOf<HealthCardShareTraceEntity>()
    /**
     * Delegates.notNull makes any read before onItemSelected assigns it throw
     * IllegalStateException.
     */
    private var mAdapter: HealthCardShareTraceAdapter by Delegates.notNull()

    /**
     * Holds -1 until initData runs, and also when the intent carries no share_id extra. It is sent
     * as recordId with every page request.
     */
    private var shareId: Long = -1

    override fun getContentView(): View = mRlLoadingTarget

    override fun getLayoutId2(): Int = R.layout.activity_who_watched_my_card

    override fun createPresenter(): CustomerListPresenter2 {
        return CustomerListPresenter2(this)
    }

    override fun initData(bundle: Bundle?) {
        // In this activity showLoading ends load-more with the no-more-data state, so the footer
        // starts out finished.
        showLoading()
        shareId = intent.getLongExtra("share_id", -1)
        // The first request passes a fresh empty list rather than dataList. Later refresh and
        // load-more requests pass the list the adapter shows.
        presenter?.loadPage(
            mutableListOf(),
            BasePresenter.RequestMode.FIRST,recordId = shareId
        )
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        presenter?.loadPage(dataList, BasePresenter.RequestMode.REFRESH, recordId = shareId)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        presenter?.loadPage(
            dataList,
            BasePresenter.RequestMode.LOAD_MORE,
            recordId = shareId
        )
    }

    override fun initView() {
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableAutoLoadMore(true)

        // Colours are spread in as varargs: a transparent first colour, then the accent colour.
        mRefreshLayout.setRefreshHeader(BezierCircleHeader(this).apply {
            setPrimaryColors(
                *intArrayOf(
                    ContextCompat.getColor(
                        MainApplication.application,
                        android.R.color.transparent
                    ),
                    ContextCompat.getColor(MainApplication.application, CommonR.color.br_color_1ba2ec)
                )
            )
        })
        mBack.setOnClickListener {
            finish()
        }
        mRefreshLayout.setOnRefreshLoadMoreListener(this)

        mRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Called with appended pages. It ends the load-more animation even when the list is null.
     */
    override fun showItems(list: List<HealthCardShareTraceEntity>?) {
        mRefreshLayout.finishLoadMore()
        list?.let {
            mAdapter.appendData(it)
        }
    }

    override fun onItemSelected(data: List<HealthCardShareTraceEntity>) {
        dismissNetError()
        // Inserting at index 0 puts the new entries ahead of anything already in dataList.
        // Example: with [A] held and [B, C] arriving, the list becomes [B, C, A].
        dataList.addAll(0,data)
        // A new adapter is built over the same dataList each time, so its rows come from this
        // shared list.
        mAdapter = HealthCardShareTraceAdapter(dataList)
        mRecyclerView.adapter = mAdapter
        mRefreshLayout.finishRefresh()
    }

    override fun clearSelection() {
        mRefreshLayout.finishRefresh()
    }

    override fun showLoading() {
        mRefreshLayout.finishLoadMoreWithNoMoreData()
    }

    /**
     * On failure this shows a network toast only when no connection is found. It always marks the
     * load-more attempt as failed.
     */
    override fun hideLoading() {
        if (!NetworkUtils2.isNetworkConnected(this)) {
            ToastUtils2.showNetErrorToast()
        }
        mRefreshLayout.finishLoadMore(false)
    }

    /**
     * Receives refreshed entries, which are prepended so newer items appear on top.
     */
    override fun setTitle(list: List<HealthCardShareTraceEntity>?) {
        mRefreshLayout.finishRefresh()
        list?.let {
            mAdapter.prependData(it)
        }
    }

    override fun setInfoId(id: Long) {
        // The id value goes into the format placeholder of the watch-count string resource.
        mTvWatchCount.text = getString(R.string.health_card_watch_count).format(id)
    }

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun isStatusBarDarkText(): Boolean = false
}
