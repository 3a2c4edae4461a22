/*
 * Shows a paged list of answers for one talk, with a button that opens AnswerTopicActivity for
 * that talk. The companion startActivity packs the talk and plan ids into the intent, and initData
 * reads them back and requests page 1. Pull-to-refresh and load-more both call presenter loadData
 * with the shared page counter. The ContentView callbacks showData and showError close the refresh
 * or load-more state, and showData also updates page and totalCount for the next request.
 */
package com.ralnevex.insurance.v2.function.topic.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.topic.adapter.HotTopicMoreAdapter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.TalkInfo as ContentData
import com.ralnevex.insurance.customer.ContentView
import com.ralnevex.insurance.customer.NetworkUtils as NetStateUtils
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ProfilePresenter
import com.ralnevex.insurance.customer.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class HotTopicMoreActivity : BaseActivity<ProfilePresenter>(), ContentView {

    companion object {
        /**
         * 跳转到更多话题
         */
        fun startActivity(context: Context?, talkId: Long?, talkTitle: String?, planId: Long?, planItemId: Long?, topicType: String?) {
            // The network check runs before the null checks, so with no network the toast appears
            // even when context or talkId is null.
            if (!NetStateUtils.isNetworkAvailable(BrBaseModuleApplication.getAppContext())) {
                ToastUtil.showNoNetwork()
                return
            }
            // Only talkId is required. A null plan id or item id is read back as 0 by getLongExtra
            // in initData.
            if (context == null || talkId == null) {
                return
            }
            context.startActivity(Intent(context, HotTopicMoreActivity::class.java)
                    .putExtra("key_plan_id", planId)
                    .putExtra("key_plan_item_id", planItemId)
                    .putExtra("key_talk_id", talkId)
                    .putExtra("key_talk_title", talkTitle)
                    .putExtra("key_topic_type", topicType)
            )
        }
    }

    private val loadingView by bindView<View>(R.id.ll_loading)
    private val topicTitleView by bindView<TextView>(R.id.tv_topic_title)
    private val goAnswerView by bindView<TextView>(R.id.tv_go_answer)
    private val recyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)

    private var adapter: HotTopicMoreAdapter? = null
    /**
     * This is the page number of the next request. It starts at 1 and goes back to 1 on refresh.
     * showData sets it from the response and then advances it.
     */
    private var page = 1
    private var talkId = 0L
    private var planId = 0L
    private var planItemId = 0L
    /**
     * This is the last total reported by showData. It is passed to AnswerTopicActivity, and on
     * page 1 it is also stored as the adapter's timestamp.
     */
    private var totalCount = 0L
    private var talkTitle: String? = null
    private var topicType: String? = null


    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_hot_topic_more
    }

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_topic_more_title)
        goAnswerView?.setOnClickListener { v ->
            if (ClickGuard.allowClick()) {
                AnswerTopicActivity.start(this, talkId, planId, planItemId, totalCount, topicType, talkTitle)
            }
        }

        adapter = HotTopicMoreAdapter()
        adapter?.setActivity(this)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(this)
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (NetworkUtils.isConnected(this@HotTopicMoreActivity)) {
                    // Resetting to 1 makes showData treat the response as the first page, so it
                    // clears the old items instead of appending to them.
                    page = 1
                    presenter?.loadData(planId, planItemId, talkId, page)
                } else {
                    // With no network, the refresh is finished by hand because no showData or
                    // showError will arrive to end it.
                    this@HotTopicMoreActivity.refreshLayout?.finishRefresh()
                    ToastUtil.showNoNetwork()
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (NetworkUtils.isConnected(this@HotTopicMoreActivity)) {
                    // This reuses page, which showData has already moved past the last loaded
                    // page. For example, after page 2 arrives, page is 3.
                    presenter?.loadData(planId, planItemId, talkId, page)
                } else {
                    this@HotTopicMoreActivity.refreshLayout?.finishLoadMore()
                }
            }
        })
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setEnableRefresh(true)
    }

    override fun initData(bundle: Bundle?) {
        talkId = intent.getLongExtra("key_talk_id", 0)
        planId = intent.getLongExtra("key_plan_id", 0)
        planItemId = intent.getLongExtra("key_plan_item_id", 0)
        talkTitle = intent.getStringExtra("key_talk_title")
        topicType = intent.getStringExtra("key_topic_type")

        topicTitleView?.text = talkTitle
        if (NetworkUtils.isConnected(this)) {
            page = 1
            // Only this initial load passes the extra true argument, and refresh and load-more
            // leave it out.
            presenter?.loadData(planId, planItemId, talkId, page, true)
        } else {
            showNetError()
        }
    }

    override fun getContentView(): View? {
        return loadingView
    }

    override fun showData(data: ContentData, totalCount: Long) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        // The counter follows the server's pageIndex instead of trusting the local value.
        page = data.pageIndex
        // When haveNextPage is false, load-more is marked as having no more data.
        refreshLayout?.setNoMoreData(!data.haveNextPage)
        this.totalCount = totalCount

        // Page 1 replaces the list and shows the empty view if it has no answers. Later pages are
        // only appended.
        if (page == 1) {
            adapter?.timestamp = totalCount
            adapter?.clearItems()
            if (data.answerList.isNullOrEmpty()) {
                showEmptyView()
            }
        }
        data.answerList?.let { adapter?.addData(it) }
        // After page 3 is appended, page becomes 4, which is the page onLoadMore will request
        // next.
        page++
    }

    override fun showError() {
        // Both finish calls are made because a failure may come from either a refresh or a
        // load-more.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    override fun createPresenter(): ProfilePresenter {
        return ProfilePresenter(this)
    }

}
