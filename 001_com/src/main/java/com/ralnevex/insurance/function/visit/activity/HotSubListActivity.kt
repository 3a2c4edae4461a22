/*
 * Shows a paged list of articles of one of three recommendation kinds, chosen by an intent extra.
 * The companion start method puts the kind and a batch number into the intent. initView reads the
 * kind to pick the header image, title and tip, then builds the adapter and refresh listeners.
 * initData requests the first page only when a batch number is present. The presenter answers
 * through the RecordListView2 callbacks, which replace or append adapter rows and stop the
 * spinners; share taps log an analytics event, and article taps open a web page.
 */
package com.ralnevex.insurance.function.visit.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.visit.helper.VisitArticleShareHelper
import com.ralnevex.socialize.share.core.SocializeMedia
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.ArticleShareEvent
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.FeedListPresenter
import com.ralnevex.insurance.customer.RecordListView2
import com.ralnevex.insurance.customer.ScanSelectionHolder
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VisitArticle
import com.ralnevex.insurance.customer.VisitNewsAdapter
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HotSubListActivity : BaseActivity<FeedListPresenter>(), RecordListView2 {

    private val mIvTopBg by bindView<ImageView>(R.id.iv_top_bg)
    private val mTvTip by bindView<TextView>(R.id.tv_tip)
    private val mRecyclerView by bindView<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
    private val mRefreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)
    /**
     * View the share popup is anchored to; shareArticle does nothing while this binding yields
     * null.
     */
    private val mAnchor by bindView<android.view.View>(R.id.anchor)

    /**
     * Stays 0 when the extra is missing, and values outside 1 to 3 leave the layout's default
     * header, title and tip untouched.
     */
    private var recommendType: Int = 0

    /**
     * Assigned only in initRecycleView, so showData and onEvent throw an uninitialized-property
     * error if they run before initView.
     */
    private lateinit var mAdapter: VisitNewsAdapter
    private var mShareHelper: VisitArticleShareHelper? = null

    override fun createPresenter(): FeedListPresenter {
        return FeedListPresenter(this)
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    fun isTitleBarShown(): Boolean {
        return true
    }

    override fun getContentView(): android.view.View? {
        return mRefreshLayout
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_hotsublist
    }

    override fun initView() {
        titleBarView.applyStyle(1)

        // initData passes this field to the presenter, so the request uses the kind read here.
        recommendType = intent.getIntExtra(EXTRA_RECOMMEND_TYPE, 0)
        when (recommendType) {
            1 -> {
                mIvTopBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_hot_sublist_new_article)
                titleBarView.setTitle(R.string.br_m_insurance_hot_sub_new_article_title)
                mTvTip?.text = getString(R.string.br_m_insurance_hot_sub_new_article_tip)
            }

            2 -> {
                mIvTopBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_hot_sublist_guest)
                titleBarView.setTitle(R.string.br_m_insurance_hot_sub_guest_title)
                mTvTip?.text = getString(R.string.br_m_insurance_hot_sub_guest_tip)
            }

            3 -> {
                mIvTopBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_hot_sublist_share)
                titleBarView.setTitle(R.string.br_m_insurance_hot_sub_share_title)
                mTvTip?.text = getString(R.string.br_m_insurance_hot_sub_share_tip)
            }

            else -> {}
        }

        mShareHelper = VisitArticleShareHelper.create(this, this)
        initRecycleView()
    }

    private fun initRecycleView() {
        mRecyclerView?.setScrollBarSize(0)

        // The adapter starts with no rows; rows arrive only through showData.
        mAdapter = VisitNewsAdapter(null).apply {
            // Taps that arrive while the activity is finishing are dropped, so no share popup is
            // attached to a closing window.
            shareListener = { position, visitArticle ->
                if (!isFinishing) {
                    shareArticle(position, visitArticle)
                }
            }
            itemClickListener = { _, item ->
                openArticle(item)
            }
        }

        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(this)

        // Both gestures only forward to the presenter; their results come back through showData,
        // showEmpty, hideLoading and noMoreData.
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refreshList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }
        })
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableRefresh(true)
    }

    override fun initData(bundle: Bundle?) {
        // Without a batch number no request is made, and the list stays empty until the user pulls
        // to refresh.
        val batchNum = intent.getStringExtra(EXTRA_RECOMMEND_BATCH_NUM)
        if (batchNum != null) {
            presenter?.loadData(recommendType, batchNum, BasePresenter.RequestMode.FIRST)
        }
    }

    override fun showData(data: List<VisitArticle>, refresh: Boolean) {
        // A refresh replaces every row and redraws the whole list, while a later page is appended
        // through addData, which is left to notify the list itself.
        if (refresh) {
            mAdapter.setData(data)
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.addData(data)
        }
    }

    /**
     * Only stops the pull-to-refresh spinner; no empty placeholder is shown here.
     */
    override fun showEmpty() {
        mRefreshLayout?.finishRefresh()
    }

    /**
     * Stops the load-more footer, the counterpart of showEmpty for paging.
     */
    override fun hideLoading() {
        mRefreshLayout?.finishLoadMore()
    }

    /**
     * With true, the refresh layout stops offering further pages until false is passed again.
     */
    override fun noMoreData(noMore: Boolean) {
        mRefreshLayout?.setNoMoreData(noMore)
    }

    /**
     * 分享
     */
    private fun shareArticle(position: Int, visitArticle: VisitArticle) {
        val shareHelper = mShareHelper
        // A local copy of the bound anchor, so the rest of the method works with a non-null view.
        val mAnchor = mAnchor ?: return
        // The callback receives the share target; WeChat and moments get their own labels and
        // every other target is logged as QQ.
        shareHelper?.share(
            mAnchor, visitArticle.id,
            completeCallback = { target ->
                val shareType = when (target) {
                    SocializeMedia.WEIXIN -> "微信"
                    SocializeMedia.WEIXIN_MONMENT -> "朋友圈"
                    else -> "QQ"
                }

                var recommentType = "无"
                when (visitArticle.recommendType) {
                    // Uses the article's own recommendType, not the screen's, and falls back to
                    // the "无" placeholder for kinds outside 1 to 3.
                    1 -> recommentType = getString(R.string.br_m_insurance_hot_sub_new_article_title)

                    2 -> recommentType = getString(R.string.br_m_insurance_hot_sub_guest_title)

                    3 -> recommentType = getString(R.string.br_m_insurance_hot_sub_share_title)

                    else -> {}
                }

                AnalyticsTracker.showMessageAt(
                    "ContentChannelQuickShare",
                    mapOf(
                        "share_type" to shareType,
                        "position_num" to position,
                        "content_name" to visitArticle.title,
                        "content_id" to visitArticle.id.toString(),
                        "channel_type" to (visitArticle.channelType ?: "无"),
                        "recommend_type" to recommentType
                    )
                )
            })
    }

    /**
     * 打开文章
     */
    private fun openArticle(visitArticle: VisitArticle) {
        // An article without an id cannot be opened, so a retry toast is shown and nothing is
        // recorded.
        val shortArticleId = visitArticle.id
        if (shortArticleId == null) {
            ToastUtil.showToast(R.string.br_m_insurance_data_error_please_try_again_later)
            return
        }
        // Mutates the adapter's item itself before handing it to the web page.
        visitArticle.type = 1
        InsuranceWebActivity.startArticle(this, visitArticle)
        // Runs after the page is started, so only articles that were opened have their ids
        // recorded.
        ScanSelectionHolder.addId(shortArticleId)
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    /**
     * Delivered on the main thread, so the adapter's read count changes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ArticleShareEvent) {
        mAdapter.increaseReadCount(event.id)
    }

    companion object {

        private const val EXTRA_RECOMMEND_BATCH_NUM = "recommend_batch_num"
        private const val EXTRA_RECOMMEND_TYPE = "recommend_type"

        fun start(context: Context, type: Int, batchNum: String) {
            // Launches only when ContextCompatHelper reports the app as active; otherwise the
            // no-network toast is shown instead.
            if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getAppContext())) {
                context.startActivity(
                    Intent(
                        context, HotSubListActivity::class.java
                    ).putExtra(EXTRA_RECOMMEND_TYPE, type)
                        .putExtra(EXTRA_RECOMMEND_BATCH_NUM, batchNum)
                )
            } else {
                ToastUtil.showNoNetworkToast()
            }
        }
    }
}
