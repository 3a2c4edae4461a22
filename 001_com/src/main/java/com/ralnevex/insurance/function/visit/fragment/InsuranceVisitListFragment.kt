/*
 * Shows a pull-to-refresh, load-more list of articles for either a category id or a search
 * keyword. Loading is delegated to SearchResultPresenter, which is built from mCateId, mKeyword
 * and mKeywordType and answers through setData, showEmptyView, finishRefresh, finishLoadMore and
 * setNoMoreData. initViews wires the refresh gestures to reload and loadMore. It then restores a
 * saved list from "key_data" or starts an autoRefresh. The hasData flag links setData, initViews
 * and onSaveInstanceState so that only a list that has loaded once is saved. Tapping an item opens
 * the article page and sharing runs VisitArticleShareHelper, and both report tracking events.
 */
package com.ralnevex.insurance.function.visit.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.ArticleShareEvent
import com.ralnevex.insurance.customer.BaseFragment
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ListProvider
import com.ralnevex.insurance.customer.ScanSelectionHolder
import com.ralnevex.insurance.customer.SearchResultPresenter
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VisitArticle
import com.ralnevex.insurance.customer.VisitArticleStateEntity as VisitArticleState
import com.ralnevex.insurance.customer.VisitNewsAdapter
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.function.visit.activity.InsuranceWebActivity
import com.ralnevex.insurance.function.visit.helper.VisitArticleShareHelper
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.socialize.share.core.SocializeMedia
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 资讯列表：按分类（mCateId）或按搜索关键字（mKeyword）展示。
 */
class InsuranceVisitListFragment : BaseFragment<SearchResultPresenter>(), ListProvider {

    companion object {
        /**
         * Search mode sets only keyword and type, so mCateId stays null for the presenter. Search
         * mode is detected everywhere else by mKeyword being non-empty.
         */
        fun newSearchInstance(keyword: String, keywordType: String): InsuranceVisitListFragment {
            val fragment = InsuranceVisitListFragment()
            fragment.mKeyword = keyword
            fragment.mKeywordType = keywordType
            return fragment
        }

        /**
         * Category mode leaves mKeyword null, so there is no extra top padding, the default empty
         * text is used and no search-click analytics are sent.
         */
        fun newInstance(categoryId: Int): InsuranceVisitListFragment {
            val fragment = InsuranceVisitListFragment()
            fragment.mCateId = categoryId
            return fragment
        }
    }

    /**
     * The onArticleShareEvent subscriber below relies on this returning true.
     */
    override fun isEventBusEnabled(): Boolean = true

    /**
     * Assigned in initViews; onSaveInstanceState reads it, so it must not run before initViews.
     */
    private lateinit var mAdapter: VisitNewsAdapter
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    private val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    private val mAnchor: View by bindView(R.id.anchor)
    private val mContainer: FrameLayout by bindView(R.id.container)
    /**
     * Stays null when the context is not a FragmentActivity; shareArticle then does nothing.
     */
    private var shareHelper: VisitArticleShareHelper? = null
    var mCateId : Int? by argumentNullable()
    var mKeyword: String? by argumentNullable()
    var mKeywordType: String? by argumentNullable()
    /**
     * Set by setData and by the restore branch of initViews, including when the restored list is
     * empty.
     */
    private var hasData = false

    override fun getLayoutId4(): Int { return R.layout.br_m_insurance_fragment_insurance_visit_list }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val data = mAdapter.data
        // Only written once showData has run or state was restored, even with an empty list; before that no key_data is
        // saved and the next initViews falls back to autoRefresh.
        if (hasData) {
            // Assumes the adapter data is non-null once hasData is true.
            val state = VisitArticleState(data!!)
            outState.putParcelable("key_data", state)
            // Presenter state is saved next to the list so that restoreState in initViews can
            // continue from the same point.
            presenter?.saveState(outState)
        }
    }

    override fun initViews() {
        mRecyclerView.scrollBarSize = 0
        val context = context
        if (context is FragmentActivity) {
            shareHelper = VisitArticleShareHelper.create(context, this)
        }

        // Only search results get the y146 top padding on the container.
        if (!mKeyword.isNullOrEmpty()) {
            mContainer.setPadding(
                mContainer.paddingLeft,
                context!!.resources.getDimensionPixelOffset(dimen.y146),
                mContainer.paddingRight,
                mContainer.paddingBottom
            )
        }
        mAdapter = VisitNewsAdapter(mKeyword)
        // Ignores share taps once the fragment has no activity or its activity is finishing.
        mAdapter.shareListener = shareListener@{ position, entity ->
            val activity = activity
            if (null == activity || activity.isFinishing) return@shareListener
            shareArticle(position, entity)
        }
        mAdapter.itemClickListener = { position, entity ->
            openArticle(position, entity)
        }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager =
            LinearLayoutManager(context)
        // Pull-down calls reload and pull-up calls loadMore; the presenter reports back through
        // finishRefresh, finishLoadMore and setData.
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.reload()
            }
        })
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)
        // On restore, an empty saved list shows the empty view. Otherwise the list is appended
        // with isRefresh false to the adapter that was just created. hasData is set here because
        // the empty branch never reaches setData.
        val state: VisitArticleState? = savedInstanceState?.getParcelable<VisitArticleState?>("key_data")
        if (null != state) {
            if (state.data.isEmpty()) {
                showEmptyView()
            } else {
                setData(state.data, false)
            }
            hasData = true
            presenter?.restoreState(savedInstanceState!!)
        } else {
            // With no saved list, the first page comes from autoRefresh, which fires onRefresh and
            // so presenter.reload.
            mRefreshLayout.autoRefresh()
        }
    }

    /**
     * isRefresh true replaces the whole list and notifies; false appends through addData.
     */
    override fun setData(data: List<VisitArticle>, isRefresh: Boolean) {
        hasData = true
        if (isRefresh) {
            mAdapter.setData(data)
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.addData(data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleShareEvent(event: ArticleShareEvent) {
        // Bumps the read count of the item whose id matches the event. It runs on the main thread
        // because it touches the adapter.
        mAdapter.increaseReadCount(event.id)
    }

    override fun showEmptyView(emptyType: Int?, text: String?, emptyTypeIconRes: Int?) {
        // In search mode the caller's text is replaced by the search empty tip; type and icon are
        // passed through unchanged.
        if (mKeyword.isNullOrEmpty()) {
            super.showEmptyView(emptyType, text, emptyTypeIconRes)
        } else {
            super.showEmptyView(emptyType, getString(R.string.br_m_insurance_visit_search_history_empty_tip), emptyTypeIconRes)
        }
    }

    /**
     * An article with no id only shows an error toast and is neither opened nor tracked.
     */
    private fun openArticle(position: Int, entity: VisitArticle) {
        val articleId = entity.id
        if (null == articleId) {
            ToastUtil.showToast(R.string.br_m_insurance_data_error_please_try_again_later)
            return
        }
        // itemType is set to 1 on the entity before it is handed to the web page.
        entity.itemType = 1
        activity?.let {
            InsuranceWebActivity.LAUNCHER.startArticle(it, entity)
            ScanSelectionHolder.addId(articleId)
            EventTracker.trackEventMap(100145, mapOf("id" to articleId,"itemType" to 1L,"source" to 0L))
            // Search-click analytics carry the adapter position and the keyword with its type.
            if (!mKeyword.isNullOrEmpty()) {
                AnalyticsTracker.showMessageAt("SearchResultClick", mapOf(
                    "position_num" to position,
                    "content_id" to articleId.toString(),
                    "content_name" to entity.title,
                    "keyword_type" to mKeywordType,
                    "keyword" to mKeyword
                ))
            }
        }
    }

    private fun shareArticle(position: Int, entity: VisitArticle) {
        // The share method is mapped twice. WEIXIN gives type 1, which is tracked as 0 and
        // labelled "微信". WEIXIN_MONMENT gives 2, tracked as 2. Any other method gives 0, which is
        // tracked as 1 and labelled "QQ".
        shareHelper?.share(mAnchor, entity.id, startCallback = {
            EventTracker.trackEventMap(100259, mapOf("source" to 0))
        }, completeCallback = { method ->
            val type = when (method) {
                SocializeMedia.WEIXIN -> 1
                SocializeMedia.WEIXIN_MONMENT -> 2
                else -> 0
            }
            EventTracker.trackEventMap(100146,mapOf<String,Any?>("source" to 0,"id" to entity.id,"type" to when(type){
                1 -> 0
                2 -> 2
                else -> 1},"itemType" to 1));
            val shareType = when (type) {
                1 -> "微信"
                2 -> "朋友圈"
                else -> "QQ"
            }

            val recommentType = when(entity.articleType) {
                // articleType values 1 to 3 map to string resources, and any other value,
                // including null, is reported as "无".
                1 -> getString(R.string.br_m_insurance_hot_sub_new_article_title)
                2 -> getString(R.string.br_m_insurance_hot_sub_guest_title)
                3 -> getString(R.string.br_m_insurance_hot_sub_share_title)
                else -> "无"
            }

            AnalyticsTracker.showMessageAt("ContentChannelQuickShare", mapOf(
                "share_type" to shareType,
                "position_num" to position,
                "content_name" to entity.title,
                "content_id" to entity.id.toString(),
                "channel_type" to (entity.channelType ?: "无"),
                "recommend_type" to recommentType
            ))
        })
    }

    override fun createPresenter(): SearchResultPresenter {
        // Uses the values from the factory methods; a fragment made with the no-arg constructor
        // passes all nulls.
        return SearchResultPresenter(this, mCateId, mKeyword, mKeywordType)
    }

    /**
     * The container returned here is the one that gets the search padding in initViews.
     */
    override fun getStateView(): View { return mContainer }

    /**
     * This method, finishLoadMore and setNoMoreData only forward the presenter's result to the
     * refresh layout.
     */
    override fun finishRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
    }

    override fun setNoMoreData(noMore: Boolean) {
        mRefreshLayout.setNoMoreData(noMore)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout.finishLoadMore(success)
    }
}
