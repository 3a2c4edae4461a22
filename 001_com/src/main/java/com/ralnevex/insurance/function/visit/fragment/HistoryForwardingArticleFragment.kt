/*
 * Shows a pull-to-refresh, paged list of previously forwarded articles and opens a detail screen
 * when one is tapped. The presenter is built from the page value and this fragment. initViews
 * wires up the adapter and refresh layout, then asks the presenter to load, and the ItemListView
 * overrides take the results back. setTime stores a timestamp that setData later hands to the
 * adapter. setCustomerUrl stores a URL used when shareType 1 articles are tapped, and it adds a
 * title-bar action when the host is HistoryForwardingActivity.
 */
package com.ralnevex.insurance.function.visit.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ArticleEntity
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ItemListView
import com.ralnevex.insurance.customer.ShareRecordAdapter
import com.ralnevex.insurance.customer.VoiceCollectPresenter
import com.ralnevex.insurance.customer.argumentWithDefault
import com.ralnevex.insurance.function.visit.activity.CustomerShareDetailsActivity
import com.ralnevex.insurance.function.visit.activity.HistoryForwardingActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

/**
 * 描述：历史转载文章
 */

class HistoryForwardingArticleFragment : BaseFragment<VoiceCollectPresenter>(), ItemListView {
    /**
     * Delegated to argumentWithDefault with a default of 1. newInstance sets it right after
     * construction, and createPresenter passes it on.
     */
    private var page: Int by argumentWithDefault(1)

    override fun getLayoutId4(): Int
        {
            return R.layout.br_m_insurance_fragment_history_forwarding_article
        }

    override fun createPresenter(): VoiceCollectPresenter {
        return VoiceCollectPresenter(page, this)
    }

    /**
     * Set only by setCustomerUrl, when the URL is non-empty and the host is
     * HistoryForwardingActivity. Otherwise it stays null, so shareType 1 taps pass null.
     */
    private var customerUrl: String? = null

    private lateinit var mAdapter: ShareRecordAdapter

    //保存时间戳，未设置时取当前时间
    private var timestamp: Long? = null

    override fun getStateView(): View
        {
            return mRefreshLayout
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

    override fun initViews() {
        super.initViews()
        mRecyclerView.setScrollBarSize(0)
        mAdapter = ShareRecordAdapter(ArrayList()) {
            // ClickGuard gates repeated taps, and the null activity check drops taps that arrive
            // after the fragment has been detached.
            if (ClickGuard.allowClick()) {
                val activity = activity ?: return@ShareRecordAdapter
                // Only articles with shareType 1 receive customerUrl; every other article is
                // started with null.
                CustomerShareDetailsActivity.start(
                    activity,
                    it,
                    if (it.shareType == 1) customerUrl else null
                )
            }
        }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // Pulling down calls refresh and pulling up calls loadMore, and both are skipped while the
        // presenter is null.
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
        //进入页面加载数据
        presenter?.load()

    }

    override fun setData(data: List<ArticleEntity>, isLoadMore: Boolean) {
        // Uses the last non-null value given to setTime, so setTime(1000) followed by setData
        // passes 1000. Without one, the current clock time is read on every call.
        val now = timestamp ?: System.currentTimeMillis()
        mAdapter.appendRecords(data, now, isLoadMore)
    }

    override fun setCustomerUrl(url: String?) {
        // A null or empty URL returns early, which keeps any earlier customerUrl and title action.
        if (url.isNullOrEmpty()) {
            return
        }

        (activity as? HistoryForwardingActivity)?.run {
            customerUrl = url
            // The action opens the URL in OperateActivity, started from the host activity, behind
            // the same click guard.
            titleBarView.setActionText(
                "感兴趣记录"
            ) {
                if (ClickGuard.allowClick()) {
                    OperateActivity.start(
                        this@run,
                        url
                    )
                }
            }
        }
    }

    override fun setTime(timestamp: Long?) {
        // Null is ignored, so a previously stored timestamp is kept rather than cleared back to
        // the current time.
        if (timestamp != null) {
            this.timestamp = timestamp
        }
    }

    /**
     * Resolved by id through kotterknife, so these views are usable only once the fragment's
     * layout view exists.
     */
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)

    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)

    companion object {
        // Builds a fragment for the given page number, which createPresenter later passes to
        // VoiceCollectPresenter.
        fun newInstance(page: Int): HistoryForwardingArticleFragment {
            val fragment = HistoryForwardingArticleFragment()
            fragment.page = page
            return fragment
        }
    }
}
