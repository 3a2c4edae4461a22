/*
 * Shows a list of answer groups handed over in an Intent, with pull-to-refresh and load-more
 * passed on to a presenter that sends pages back through setData, finishRefresh, finishLoadMore
 * and setNoMoreData. The companion start packs the question, count, author, url, title, list and a
 * flag into single-letter extras, which initData reads back. Article rows are shared through
 * VisitArticleShareHelper. Other rows ask the presenter for share info, which comes back through
 * onTagSelected and is kept in shareData until onShareResult clears it. While kept, it supplies
 * the panel's media and the content returned by prepareContent.
 */
package com.ralnevex.insurance.v2.function.gsask2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivityItem
import com.ralnevex.insurance.customer.AnswerGroupElement
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.GsAskAnswerGroupAdapter
import com.ralnevex.insurance.customer.TagListCallback as GsAskMoreElementsView
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareSource
import com.ralnevex.insurance.customer.startActivityIfReady
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.visit.helper.VisitArticleShareHelper
import com.ralnevex.insurance.v2.function.gsask2.mvp.GsAskMoreElementsPresenter
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.widget.smartRefresh.ClassicsFooter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class GsAskMoreElementsActivity : BaseActivity<GsAskMoreElementsPresenter>(), GsAskMoreElementsView, ShareHelper.Listener {

    val mClose: ImageView? by bindView(R.id.close)
    val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)
    val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView)

    private val mShareAnchor: View? by bindView(R.id.anchor)
    private val mTopView: View? by bindView(R.id.topView)

    private var shareHelper: ShareHelper? = null
    private var visitArticleShareHelper: VisitArticleShareHelper? = null

    private var items: List<AnswerGroupElement> = ArrayList()

    private lateinit var mAdapter: GsAskAnswerGroupAdapter
    private var count: Int? = null
    private var title: String? = null
    private var url: String? = null
    private var question: String? = null
    private var author: String? = null
    private var shareData: ShareSource? = null


    /**
     * The data is stored before the anchor check, so if the anchor view is missing no panel is
     * shown but shareData still holds the value until the next share result.
     */
    override fun onTagSelected(data: ShareSource) {
        this.shareData = data
        shareHelper?.showItems(mShareAnchor ?: return, this.shareData?.medias)
    }

    /**
     * After a refresh the list jumps back to its first item, so the new first page is in view. A
     * load-more leaves the scroll position unchanged.
     */
    override fun setData(data: List<AnswerGroupElement>, isRefresh: Boolean) {
        mAdapter.updateData(data, isRefresh)
        if (isRefresh) {
            (mRecyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0);
        }
    }

    override fun getLayoutId2() = R.layout.br_m_insurance_activity_ask_more_elements

    /**
     * The presenter's query is the "q" extra, or an empty string when start was not used to launch
     * the screen.
     */
    override fun createPresenter() = GsAskMoreElementsPresenter(this, intent.getStringExtra("q") ?: "")

    override fun getStatusBarColor() = android.R.color.transparent

    override fun isStatusBarDarkText() = false

    override fun initView() {
        mClose?.setOnClickListener { if (ClickGuard.allowClick()) finish() }
        mTopView?.setOnClickListener { if (ClickGuard.allowClick()) finish() }
        mRecyclerView?.layoutManager = LinearLayoutManager(this)


        visitArticleShareHelper = VisitArticleShareHelper.create(this, this)
        shareHelper = ShareHelper.create(this, this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing list extra gives an empty list. Because start puts a nullable count, a null
        // count is read back here as 0.
        items = intent.getParcelableArrayListExtra("d") ?: ArrayList()
        count = intent.getIntExtra("h", 0)
        title = intent.getStringExtra("i")
        url = intent.getStringExtra("u")
        question = intent.getStringExtra("q")
        author = intent.getStringExtra("a")

        // The callbacks handle, in order: article share, presenter share info, entity handling and
        // opening customer detail. The article share runs only when both the anchor view and the
        // row's articleId are non-null, and it always passes source 2.
        mAdapter = GsAskAnswerGroupAdapter(this, items, {
            visitArticleShareHelper?.let { helper ->
                val anchor = mShareAnchor
                val id = it.articleId
                if (anchor != null && id != null) {
                    helper.share(anchor, id, source = 2, channelType = it.channelType)
                }
            }
        }, {
            presenter?.fetchShareInfo(it)
        }, {
            presenter?.handleEntity(it)
        }, {
            CustomerDetailActivity.start(this, it, owner = this)
        }, false)
        mRecyclerView?.adapter = mAdapter

        val footer = ClassicsFooter(this)
        footer.noMoreText = "已经全部加载完毕"
        mRefreshLayout?.setRefreshFooter(footer)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }
        })
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableRefresh(true)


        // Without the "khn" flag the list is shown as fully loaded once laid out.
        if (!intent.getBooleanExtra("khn", false)) {
            // Posting delays the call until the refresh layout has run its queued work with the
            // new footer attached, and only then marks it as having no more data and hides the
            // footer arrow.
            mRefreshLayout?.post {
                setNoMoreData(true)
                footer.hideArrow()
            }
        }


    }


    override fun getContentView() = mRefreshLayout

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout?.finishRefresh(success)
    }

    @Suppress("SameParameterValue")
    override fun setNoMoreData(hasNoMoreData: Boolean) {
        mRefreshLayout?.setNoMoreData(hasNoMoreData)
    }


    override fun onShareStart(shareHelper: ShareHelper) {

    }

    override fun onShareClick(shareHelper: ShareHelper) {

    }

    /**
     * The presenter hears about the share only when the pending data is an ActivityItem, and
     * errCode is not checked. Clearing shareData afterwards stops a later share from reusing stale
     * content.
     */
    override fun onShareResult(shareHelper: ShareHelper, media: SocializeMedia?, errCode: Int) {
        (shareData as? ActivityItem)?.let { presenter?.share(it, media) }
        shareData = null
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout?.finishLoadMore(success)
    }

    /**
     * Returns null when no share data is pending, for example after onShareResult has cleared it.
     */
    override suspend fun prepareContent(shareHelper: ShareHelper?, media: SocializeMedia?): ShareContent? {
        return shareData?.content
    }

    companion object {

        /**
         * The list is copied into an ArrayList because putParcelableArrayListExtra takes only that
         * type. Passing true for skipNoMoreMark keeps load-more active when the screen opens.
         */
        fun start(context: Context, question: String, data: List<AnswerGroupElement>, author: String?,
                  url: String?, count: Int?, title: String?, skipNoMoreMark: Boolean) {
            val i = Intent(context, GsAskMoreElementsActivity::class.java)
            i.putExtra("q", question)
            i.putExtra("h", count)
            i.putExtra("a", author)
            i.putExtra("u", url)
            i.putExtra("i", title)
            val list = ArrayList<AnswerGroupElement>()
            list.addAll(data)
            i.putParcelableArrayListExtra("d", list)
            i.putExtra("khn", skipNoMoreMark)
            context.startActivityIfReady(i)
        }


    }
}
