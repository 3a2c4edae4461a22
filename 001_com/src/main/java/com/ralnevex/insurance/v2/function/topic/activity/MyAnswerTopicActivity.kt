/*
 * Shows the current user's answers grouped by topic for one insurance plan, as a paged,
 * pull-to-refresh list. The presenter loads topic pages into onPageLoaded, which flattens each
 * topic into a header row, its answer rows and, when that topic has more answers, a "more" row.
 * Tapping a "more" row goes through the adapter callback to loadLearnList, and onItemSelected
 * splices the extra answers in at that row's position. The items list and page counter are shared
 * between these paths, and every change to items is followed by a matching adapter notify call.
 */
package com.ralnevex.insurance.v2.function.topic.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContactPickerCallback
import com.ralnevex.insurance.customer.TalkInfo as ContentData
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.LearnPresenter
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.TalkCommand
import com.ralnevex.insurance.customer.TalkInfoResult
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UIAnswerEntity
import com.ralnevex.insurance.customer.UIMoreAnswerEntity
import com.ralnevex.insurance.customer.UITalkEntity
import com.ralnevex.insurance.v2.function.topic.adapter.MyTopicAnswerAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

/**
 * 我的回答的话题
 */
class MyAnswerTopicActivity : BaseActivity<LearnPresenter>(), ContactPickerCallback {
    companion object {
        /**
         * Launches nothing when ContextCompatHelper.isAppActive reports false (a network error
         * toast is shown) or when context or planId is null; planItemId may be null, and initData
         * then reads it back with the default of 0.
         */
        fun start(context: Context?, planId: Long?, planItemId: Long?) {
            if (!ContextCompatHelper.isAppActive(BrBaseModuleApplication.initModule())) {
                ToastUtil.showNetworkError()
                return
            }
            if (context == null || planId == null) {
                return
            }
            context.startActivity(
                    Intent(context, MyAnswerTopicActivity::class.java)
                            .putExtra("key_plan_id", planId)
                            .putExtra("key_plan_item_id", planItemId)
            )
        }

    }

    /**
     * 列表控件
     */
    private val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView)

    /**
     * 刷新控件
     */
    private val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)

    /**
     * 保险计划ID
     */
    private var planId = 0L

    /**
     * 保险计划项目ID
     */
    private var planItemId = 0L

    /**
     * 列表数据
     */
    private val items = ArrayList<TalkCommand>()

    /**
     * 最新展示数据的页数
     */
    private var page = 1

    /**
     * 列表的适配器
     */
    private var adapter: MyTopicAnswerAdapter? = null
    public override fun createPresenter() = LearnPresenter(this)

    override fun getLayoutId2() = R.layout.br_m_insurance_activity_my_answer_topic

    override fun getContentView(): View? = mRefreshLayout

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_hot_topic_my_comments)
        // The adapter is given the same items list that onPageLoaded and onItemSelected change, so
        // each change there has a notify call right after it.
        adapter =
            MyTopicAnswerAdapter(
                items
            ) { talkId: Long?, next: Int, pageSize: Int ->
                if (!ClickGuard.allowClick()) {
                    return@MyTopicAnswerAdapter
                }
                if (talkId == null) {
                    return@MyTopicAnswerAdapter
                }
                val presenter: LearnPresenter? = presenter
                // Only one request runs at a time; while the presenter is loading, a tap gets a
                // hint toast instead of a second request.
                if (presenter == null || presenter.isLoading()) {
                    ToastUtil.show(R.string.br_m_insurance_topic_loading_data_hint)
                } else {
                    // Asks for the page after the one passed in: for example, next = 1 requests
                    // page 2 of that topic's answers.
                    presenter.loadLearnList(planId, planItemId, talkId, next + 1, pageSize)
                }
            }.apply {
                this.bindActivity(this@MyAnswerTopicActivity)
            }
        mRecyclerView?.adapter = adapter
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // When offline, load-more only stops the footer indicator and shows no toast,
                // unlike onRefresh.
                if (!NetworkUtils.isNetworkConnected(this@MyAnswerTopicActivity)) {
                    mRefreshLayout?.finishLoadMore()
                    return
                }
                val presenter: LearnPresenter? = presenter
                if (presenter == null || presenter.isLoading()) {
                    ToastUtil.show(R.string.br_m_insurance_topic_loading_data_hint)
                    mRefreshLayout?.finishLoadMore()
                } else {
                    // page already holds the next page number, because onPageLoaded leaves it one
                    // past the last loaded pageIndex.
                    presenter.loadPage(planId, page)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isNetworkConnected(this@MyAnswerTopicActivity)) {
                    mRefreshLayout?.finishRefresh()
                    ToastUtil.showNetworkError()
                    // When offline, the refresh indicator is stopped, an error toast is shown and
                    // the base class's loading view is shown.
                    this@MyAnswerTopicActivity.showLoading()
                    return
                }
                val presenter: LearnPresenter? = presenter
                if (presenter == null || presenter.isLoading()) {
                    ToastUtil.show(R.string.br_m_insurance_topic_loading_data_hint)
                    mRefreshLayout?.finishRefresh()
                } else {
                    // A refresh always asks for page 1; the list itself is cleared only when the
                    // result comes back with pageIndex 1.
                    page = 1
                    presenter.loadPage(planId, page!!)
                }
            }
        })
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableRefresh(true)
    }

    override fun initData(savedInstanceState: Bundle?) {
        planId = intent.getLongExtra("key_plan_id", 0)
        planItemId = intent.getLongExtra("key_plan_item_id", 0)
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showNetworkError()
            showLoading()
        } else {
            page = 1
            // The third argument is passed only on this first load, not by refresh or load-more.
            presenter?.loadPage(planId, page, true)
        }
    }

    override fun onPageLoaded(result: TalkInfoResult) {
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
        //设置是否有更多的数据
        mRefreshLayout?.setNoMoreData(!result.haveNextPage)
        // page is taken from the result, so the first-page check below follows the returned
        // pageIndex rather than the requested one.
        page = result.pageIndex
        //刷新第一页
        if (page == 1) {
            val end = items.size
            items.clear()
            // The old rows are removed and notified before anything is appended, so the insert
            // range below starts at 0 on a first page.
            adapter?.notifyItemRangeRemoved(0, end)
            // The empty view is shown, but the append below still runs; with no data it inserts
            // zero rows.
            if (result.dataList.isNullOrEmpty()) {
                showEmptyView(
                    null, getString(R.string.br_m_insurance_hot_topic_my_comments_empty_hint)
                )
            }
        }
        var changeStart = items.size
        var changeCount = 0

        // Each topic adds one header, one row per answer and an optional more row. For example,
        // topic A with 3 answers and more available, then topic B with 1 answer and no more, gives
        // 1+3+1 + 1+1 = 7 rows inserted from changeStart.
        result.dataList?.forEach { data ->
            //指令本身
            val command: TalkCommand = UITalkEntity(data.talkId, data.title)
            items.add(command)
            changeCount++
            //留言本身
            data.answerList?.forEach { info ->
                items.add(
                    UIAnswerEntity(
                        info.answerId,
                        data.talkId,
                        info.uid,
                        info.head,
                        info.name,
                        info.rank,
                        info.rankDesc,
                        info.answer,
                        info.likeCount,
                        info.createTime,
                        info.likeUser,
                        info.type,
                        info.imgs,
                        info.remarks,
                        info.isLike,
                        info.locationList
                    )
                )
                changeCount++
            }
            // This per-topic more row depends on that topic's own haveNextPage, not on
            // result.haveNextPage, which only controls the list footer.
            if (data.haveNextPage) {
                //中间追加更多话题的问题
                items.add(UIMoreAnswerEntity(data.talkId))
                changeCount++
            }
        }
        //变更列表
        adapter?.notifyItemRangeInserted(changeStart, changeCount)
        // For example, a result with pageIndex 1 leaves page at 2 for the next load-more.
        page++
    }


    /**
     * Stops both indicators, so neither spinner stays running when no data arrives.
     */
    override fun onDismiss() {
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
    }

    /**
     * count is the index where the new answers go, and the code expects it to be the topic's more
     * row. The answers are inserted before that row, which then either gets its pageIndex updated
     * or is removed.
     */
    override fun onItemSelected(data: ContentData, count: Int, talkId: Long) {
        var changeStart = count
        val newItems = ArrayList<TalkCommand>()
        data.answerList?.forEach { x -> newItems.add(UIAnswerEntity(x.answerId, talkId,x.uid,x.head,x.name,x.rank,x.rankDesc,x.answer,x.likeCount,x.createTime,x.likeUser,x.type,x.imgs,x.remarks,x.isLike,x.locationList)) }
        //变更原来的更多元素
        if (newItems.isEmpty()) {
            // With no new answers, the more row is still at count.
            if (data.haveNextPage) {
                //还有下一页就更新更多元素的页码
                val newCommand = items[changeStart]
                if (newCommand is UIMoreAnswerEntity) {
                    (newCommand as UIMoreAnswerEntity).pageIndex = data.pageIndex
                }
                // The row is notified even when it is not a UIMoreAnswerEntity and nothing was
                // updated.
                adapter?.notifyItemRangeChanged(changeStart, 1)
            } else {
                //已经没有下一页
                items.removeAt(changeStart)
                adapter?.notifyItemRangeRemoved(changeStart, 1)
            }
        } else {
            val changeCount = newItems.size
            // Inserting at count pushes the more row down by changeCount: with count 5 and two
            // answers, the answers take indices 5 and 6 and the more row moves to 7.
            items.addAll(changeStart, newItems)
            //变更列表内容
            adapter?.notifyItemRangeInserted(changeStart, changeCount)
            if (data.haveNextPage) {
                //还有下一页就更新更多元素的页码
                val newCommand = items[changeStart + changeCount]
                // Only a UIMoreAnswerEntity gets the new pageIndex; any other row at this index is
                // left as it is.
                if (newCommand is UIMoreAnswerEntity) {
                    (newCommand as UIMoreAnswerEntity).pageIndex = data.pageIndex
                }
                adapter?.notifyItemRangeChanged(changeStart + changeCount, 1)
            } else {
                //已经没有下一页
                items.removeAt(changeStart + changeCount)
                adapter?.notifyItemRangeRemoved(changeStart + changeCount, 1)
            }
        }
    }


}
