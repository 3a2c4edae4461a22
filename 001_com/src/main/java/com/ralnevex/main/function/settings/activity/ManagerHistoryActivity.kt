/*
 * Shows a pull-to-refresh, paged list of AgentInfo2 rows that LearnArticlePresenter loads and
 * hands back through showReplies. Pull-down resets page to 1 and requests it. Pull-up waits one
 * second on the main handler, then asks for the next page only while the last reply said
 * hasNextPage. Both gestures feed the same historyList, which backs the adapter, so replies change
 * it in place and then notify. Launcher.start opens the screen only when isAppActive passes.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.AgentInfo2
import com.ralnevex.insurance.customer.DiscussReplyView
import com.ralnevex.insurance.customer.LearnArticlePresenter
import com.ralnevex.insurance.customer.ManagerHistory
import com.ralnevex.insurance.customer.ManagerListAdapter
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindOptionalView

class ManagerHistoryActivity : BaseActivity<LearnArticlePresenter>(), DiscussReplyView {

    companion object Launcher {
        /**
         * When isAppActive(context) is false, no activity is started and a toast is shown instead.
         */
        fun start(context: Context) {
            if ( isAppActive(context))
                context.startActivity(Intent(context, ManagerHistoryActivity::class.java))
            else ToastUtils.showToast()
        }

    }

    private val mRvHistory: RecyclerView? by bindOptionalView(R.id.rv_history)
    private var adapter: ManagerListAdapter? = null
    private val historyList = ArrayList<AgentInfo2>()
    private val mRefreshLayoutWeChat: SmartRefreshLayout? by bindOptionalView(R.id.refreshLayout_we_chat)
    private var page = 1
    private val pageSize: Int = 30
    /**
     * Every assignment gives it a non-null value, and it is read with == true, so a null would
     * also count as no more pages.
     */
    private var hasMore: Boolean? = false

    private val layoutId: Int =R.layout.activity_manager_history

    override fun showReplies(history: ManagerHistory?) {
        // A null reply and a null hasNextPage both count as the last page, so the next pull-up
        // stops instead of requesting.
        hasMore = history?.hasNextPage?: false
        // A response for page 1 replaces the whole list; a later page is appended. A null or empty
        // agentInfoList adds nothing.
        if (page == 1)
            historyList.clear()
        val discusses = history?.agentInfoList
        if (discusses?.isNotEmpty() == true)
            historyList.addAll(discusses)
        adapter?.notifyDataSetChanged()
        // Both indicators are closed whichever gesture started the request, because the reply
        // carries nothing that says which one did.
        mRefreshLayoutWeChat?.finishRefresh()
        mRefreshLayoutWeChat?.finishLoadMore()
    }

    override fun initView() {
        titleBarView.setTitle(R.string.business_manager_history)
        mRvHistory?.layoutManager = LinearLayoutManager(this)
        mRvHistory?.setHasFixedSize(true)
        // The adapter holds historyList itself, so rows change only by mutating that list and
        // notifying, never by replacing it.
        adapter = ManagerListAdapter(historyList)
        mRvHistory?.adapter = adapter
        mRefreshLayoutWeChat?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Because page is 1 when this reply arrives, showReplies clears the old rows
                // before adding the new ones.
                page = 1
                presenter?.loadArticles(pageSize, page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // hasMore is read when the delay ends, so it reflects whichever reply arrived last
                // by then.
                MainApplication.mainHandler.postDelayed({
                    if (hasMore == true) {
                        // Arguments are size then page. page holds the last page requested, so it
                        // moves on first and this asks for 30 rows of the next page.
                        page += 1
                        presenter?.loadArticles(pageSize,page)
                    } else {
                        mRefreshLayoutWeChat?.finishLoadMoreWithNoMoreData()
                    }
                }, 1000)
            }
        })
    }


    override fun getLayoutId2(): Int {
        return layoutId
    }

    override fun getContentView(): View? {
        return mRefreshLayoutWeChat
    }

    override fun createPresenter(): LearnArticlePresenter {
        return LearnArticlePresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The first load goes through refresh() rather than loadArticles, with page still at its
        // initial 1.
        presenter?.refresh()
    }
}
