/*
 * Shows a refreshable list of learning content, with top articles above a list of courses, backed
 * by ProductListPresenter. initView wires the adapter and the refresh listener and starts the
 * first load. The presenter then calls back through the list view methods to fill the top items,
 * replace or append list items, and end a refresh or load-more. Article and course taps record a
 * tracking event and open a web page, but only while the app is active; otherwise a toast says the
 * feature is unavailable. A score hint dialog appears on entry when the type extra is 1, and also
 * for top articles that have no URL.
 */
package com.ralnevex.insurance.function.learn.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.LearnAdapter
import com.ralnevex.insurance.customer.LearnListArticleEntity
import com.ralnevex.insurance.customer.ProductListView2 as LearnListView
import com.ralnevex.insurance.customer.LearnTopArticleEntity
import com.ralnevex.insurance.customer.ProductListPresenter
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.function.visit.activity.InsuranceWebActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotterknife.bindView

class InsuranceLearnActivity : BaseActivity<ProductListPresenter?>(), OnRefreshLoadMoreListener, LearnListView {
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)

    private lateinit var mAdapter: LearnAdapter

    companion object {
        /**
         * Passes type and loveValue as extras that initView reads back. A type of 1 makes the
         * activity show the score hint with loveValue when it opens. Nothing is started when the
         * app is not active.
         */
        fun start(context: Context, type: Int, loveValue: Int) {
            if (context.isAppActive) {
                context.startActivity(Intent(context, InsuranceLearnActivity::class.java)
                        .putExtra("type", type)
                        .putExtra("loveValue", loveValue))
            } else {
                ToastUtil.showUnavailable()
            }
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_insurance_learn
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_learn_title)
        mRecyclerView.scrollBarSize = 0
        mAdapter = LearnAdapter()
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this@InsuranceLearnActivity)
        mRefreshLayout.setOnRefreshLoadMoreListener(this)
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)
        presenter?.loadFirst()
        mAdapter.topClickListener = { articleEntity: LearnTopArticleEntity -> onArticleClick(articleEntity) }
        mAdapter.newsClickListener = { courseEntity: LearnListArticleEntity -> onCourseClick(courseEntity) }

        val intent = intent
        // Both extras default to 0 when missing, so the hint only shows when a caller set type to
        // 1.
        val type = intent.getIntExtra("type", 0)
        val loveValue = intent.getIntExtra("loveValue", 0)
        if (type == 1) {
            showScoreHint(loveValue)
        }
    }

    /**
     * 文章学习
     */
    private fun onArticleClick(articleEntity: LearnTopArticleEntity) {
        val url = articleEntity.articleUrl
        // An empty or null URL means the article cannot be opened, so its score is shown in the
        // hint instead. The non-null assertion below relies on this check.
        if (TextUtils.isEmpty(url)) {
            showScoreHint(articleEntity.score)
        } else {
            if (isAppActive) {
                // itemType 0 marks a top article and 1 marks a course in the same tracking event,
                // and both use source 1.
                EventTracker.track(100145,
                        mapOf("id" to articleEntity.articleId, "itemType" to 0L, "source" to 1L))
                InsuranceWebActivity.startWebPage(this, url!!,
                        title = getString(R.string.br_m_insurance_courseexercise_courseinfo))
            } else {
                ToastUtil.showUnavailable()
            }
        }
    }

    private fun onCourseClick(courseEntity: LearnListArticleEntity) {
        if (isAppActive) {
            EventTracker.track(100145,
                    mapOf("id" to courseEntity.getArticleId(), "itemType" to 1L, "source" to 1L))
            InsuranceWebActivity.startWebPage(this, courseEntity.getArticleUrl(),
                    existVideo = courseEntity.getExistVideo())
        } else {
            ToastUtil.showUnavailable()
        }
    }

    private fun showScoreHint(integer: Int?) {
        // A null score is replaced in the message by a fullwidth comma rather than a number.
        val string = getString(R.string.br_m_insurance_learn_need_more_score, integer?.toString() ?: "，")
        val dialog = AppDialog.Builder(this)
                .setCancelLayoutMode(AppDialog.defaultCancelLayoutMode)
                .setMessageText(string)
                .setTitleVisibility(View.GONE)
                .setOkText(getString(com.ralnevex.common.R.string.br_got_it))
                .setOkClickListener { view ->
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                .create()
        // Tapping outside dismisses the dialog. The OK listener itself only reports the click to
        // SensorsData tracking.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    override fun createPresenter(): ProductListPresenter? {
        return ProductListPresenter(this)
    }

    /**
     * The refresh layout is returned as the content view given to the base activity.
     */
    override fun getContentView(): View {
        return mRefreshLayout
    }

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
    }

    override fun setNoMoreData(noMore: Boolean) {
        mRefreshLayout.setNoMoreData(noMore)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout.finishLoadMore(success)
    }

    override fun setItems(items: List<LearnListArticleEntity>,
                          isRefresh: Boolean) {
        // A refresh replaces the list data, while a load-more appends to it. Top items are set
        // separately by showArticles.
        if (isRefresh) {
            mAdapter.setData(items)
        } else {
            mAdapter.appendNewsData(items)
        }
    }

    override fun showArticles(articles: List<LearnTopArticleEntity>) {
        mAdapter.setTopItems(articles)
    }

    /**
     * Load-more and pull-to-refresh are handed to the presenter. The layout's loading state stays
     * until finishLoadMore or finishRefresh is called.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter?.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter?.refresh()
    }
}
