/*
 * Shows a paged list of hot topics for one plan item, loaded through the presenter and delivered
 * back through showCountdown. Pull-to-refresh resets the page counter to 1, and load-more requests
 * whatever page the counter holds. Each non-empty result appends its items and moves the counter
 * on to the next page. A result for page 1 also clears the list and stores the server time that
 * the adapter and the answer screen use, and it may send a single page-view event. The page
 * counter, the more-pages flag, the items and the server time are saved with the instance state,
 * and when the restored data has items it is replayed through showCountdown without a network
 * load.
 */
package com.ralnevex.insurance.v2.function.topic.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.RecordListPresenter
import com.ralnevex.insurance.customer.TalkInfo
import com.ralnevex.insurance.customer.TalkInfoResult
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TourCardCountdownView
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.v2.function.topic.activity.AnswerTopicActivity
import com.ralnevex.insurance.v2.function.topic.activity.HotTopicMoreActivity
import com.ralnevex.insurance.v2.function.topic.adapter.HotTopicAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class HotTopicFragment : BaseFragment<RecordListPresenter>(), TourCardCountdownView {

    /**
     * Null until initViews runs, so every use goes through a safe call.
     */
    private var adapter: HotTopicAdapter? = null

    companion object {
        fun newInstance(
            planId: Long,
            planItemId: Long,
            planItemType: Int,
            planItemName: String,
            enterType: Int
        ): HotTopicFragment {
            val f = HotTopicFragment()
            // These assignments go through the argument delegates declared near the end of the
            // class.
            f.planId = planId
            f.planItemId = planItemId
            f.planItemType = planItemType
            f.planItemName = planItemName
            f.enterType = enterType
            return f
        }
    }

    /**
     * Copies haveNextPage from the last result and is read only when the state is saved.
     */
    private var hasMore: Boolean = false

    /**
     * Holds the next page to request, not the last page shown: it starts at 1, is reset to 1 by
     * refresh, and after each non-empty result it becomes that result's pageIndex plus one.
     */
    private var page: Int = 1

    override fun onSaveInstanceState(outState: Bundle) {

        // Casts the adapter's data to ArrayList, so it needs the adapter to hold one; with no
        // adapter or no data a null list is saved, and restore then falls back to a fresh refresh.
        outState.putParcelable(
            "key_data", TalkInfoResult(
                page,
                hasMore,
                adapter?.data as ArrayList<TalkInfo>?
            )
        )
        val value = this.serverTime
        outState.putLong("key_server_time", value)
        super.onSaveInstanceState(outState)
    }


    /**
     * Example: pageIndex 1 with ten items clears the list, adds the ten items and leaves page at
     * 2, so the next load-more asks for page 2; pageIndex 2 with items appends them and sets page
     * to 3.
     */
    override fun showCountdown(data: TalkInfoResult, serverTime: Long) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        hasMore = data.haveNextPage
        refreshLayout?.setNoMoreData(!data.haveNextPage)
        page = data.pageIndex
        if (page == 1) {
            this.serverTime = serverTime
            adapter?.timestamp = serverTime
            adapter?.clearItems()
            // 首次加载且当前页为进入时的页面时埋点
            if (isFirstLoad && enterType == planItemType && !data.dataList.isNullOrEmpty()) {
                isFirstLoad = false
                // Drops null and empty titles, so titles "Cars", null and "" give a list holding
                // only "Cars".
                val arrangementList: List<String?> = data.dataList.orEmpty().map { it.title }.filter {
                    !it.isNullOrEmpty()
                }
                val params = mutableMapOf<String, Any?>()
                if (planItemName.isNotEmpty()) {
                    params["from_arrangement_type"] = planItemName
                }
                if (arrangementList.isNotEmpty()) {
                    params["topic_title_list"] = arrangementList
                }
                AnalyticsTracker.trackEvent("TopicPageView", params)
            }
        }
        // An empty later page leaves page unchanged and shows nothing, so another load-more asks
        // for the same page again.
        if (data.dataList.isNullOrEmpty()) {
            if (page == 1) {
                showEmptyView()
            }
        } else {
            adapter?.addData(data.dataList)
            page++
        }
    }

    /**
     * Only stops both indicators, leaving the list, page and flags as they were.
     */
    override fun onCountdownFinished() {
        refreshLayout?.finishLoadMore()
        refreshLayout?.finishRefresh()
    }

    override fun initViews() {
        super.initViews()
        adapter = HotTopicAdapter({ info ->
            if (ClickGuard.allowClick()) {
                // serverTime is the time from the last page-1 result or from the restored state,
                // or otherwise the moment the fragment was created.
                AnswerTopicActivity.start(
                    context,
                    info.talkId,
                    planId,
                    planItemId,
                    serverTime,
                    planItemName,
                    info.title
                )

                val params = mutableMapOf<String, Any?>()
                info.talkId?.let {
                    params["topic_id"] = it.toString()
                }
                if (planItemName.isNotEmpty()) {
                    params["topic_type"] = planItemName
                }
                if (!info.title.isNullOrEmpty()) {
                    params["topic_title"] = info.title
                }
                AnalyticsTracker.trackEvent("TopicCommentClick", params)
            }
        }, { talkInfo ->
            if (ClickGuard.allowClick()) {
                HotTopicMoreActivity.startActivity(context, talkInfo.talkId, talkInfo.title, planId, planItemId, planItemName)
            }
        })
        val baseActivity = activity
        // The adapter receives the activity only when the host is a BaseActivity.
        if (baseActivity is BaseActivity<*>) {
            adapter?.setActivity(baseActivity)
        }
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(context)

        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // page already points at the next page, so no increment is needed here.
                    presenter?.loadRecords(planId, planItemId, planItemType, page)
                } else {
                    this@HotTopicFragment.refreshLayout?.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Resetting first makes the reply carry pageIndex 1, so showCountdown clears
                    // the old items.
                    page = 1
                    presenter?.loadRecords(planId, planItemId, planItemType, page)
                } else {
                    this@HotTopicFragment.refreshLayout?.finishRefresh()
                    ToastUtil.showNetworkError()
                    showNetError()
                }
            }
        })
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setEnableRefresh(true)
    }

    override fun onViewReady() {
        super.onViewReady()
        val data = savedInstanceState?.getParcelable<TalkInfoResult>("key_data")
        // Without saved state this falls back to the current time.
        serverTime = savedInstanceState?.getLong("key_server_time") ?: System.currentTimeMillis()
        if (data != null) {
            isFirstLoad = false // 不做埋点处理
            if (data.dataList.isNullOrEmpty()) {
                refreshLayout?.autoRefresh()
            } else {
                // Restored items keep the saved server time whatever page they came from.
                adapter?.timestamp = serverTime
                // The saved page is normally 2 or more, so this call appends the saved items
                // without clearing the list or resetting the timestamp. It then increments page,
                // and the next line sets page back again.
                showCountdown(data, serverTime)
                // The saved page is already the next one to request.
                page = data.pageIndex
            }
        } else {
            isFirstLoad = true
            refreshLayout?.autoRefresh()
        }
    }

    /**
     * Gates the page-view event; it is set to true only on a load that does not come from a
     * restore.
     */
    private var isFirstLoad = true

    private var serverTime: Long = System.currentTimeMillis()

    private val recyclerView: RecyclerView? by bindView(R.id.recyclerView)
    private val refreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)

    private var planId by argumentOrNothing<Long>()
    private var planItemId by argumentOrNothing<Long>()
    private var planItemType by argumentOrNothing<Int>()
    private var enterType by argumentOrNothing<Int>()
    private var planItemName by argumentOrNothing<String>()


    override fun createPresenter(): RecordListPresenter {
        return RecordListPresenter(this)
    }

    /**
     * The refresh layout is the view handed to the base class for its empty and network-error
     * states.
     */
    override fun getStateView(): View? {
        return refreshLayout
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_hot_topic
    }
}
