/*
 * Shows a paged list of WeChat money history rows with pull-to-refresh and load-more on a
 * SmartRefreshLayout. initView binds the RecyclerView to an adapter over the shared moneyList, and
 * initData asks the ListPresenter for the first page. A refresh requests rows past the first held
 * recordId with "DOWN", and a load-more requests rows past the last one with "UP". The presenter
 * answers through showData, which merges the page into moneyList and ends both indicators.
 */
package com.ralnevex.main.function.settings.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.KnowledgeCardView
import com.ralnevex.insurance.customer.ListPresenter
import com.ralnevex.insurance.customer.WeChatMoneyAdapter
import com.ralnevex.insurance.customer.WeChatMoneyHistory
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class WeChatExtractListActivity : BaseActivity<ListPresenter>(), KnowledgeCardView {
    private val rvMoneyList:RecyclerView by bindView<RecyclerView>(R.id.rv_we_chat_money_list)
    private val refreshLayoutWeChat : SmartRefreshLayout by bindView(R.id.refreshLayout_we_chat)
    lateinit var layoutManager: LinearLayoutManager
    private var adapter:WeChatMoneyAdapter? = null
    /**
     * The adapter holds this same list instance, and this class only adds rows to it, so calling
     * notifyDataSetChanged is enough to show each change.
     */
    private val moneyList = ArrayList<WeChatMoneyHistory>();
    override fun getLayoutId2(): Int {
        return R.layout.activity_we_chat_extract_list
    }

    override fun initView() {
        titleBarView.setTitle(R.string.we_chat_extract_list);
        layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvMoneyList.layoutManager = layoutManager
        rvMoneyList.setHasFixedSize(true)
        adapter = WeChatMoneyAdapter(moneyList);
        rvMoneyList.adapter = adapter
        refreshLayoutWeChat.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more waits one second on the application handler before it reads the list,
                // so the request uses the last row present at that moment.
                MainApplication.getHandler().postDelayed({ loadMoreData(this@WeChatExtractListActivity) }, 1000)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                // With no rows there is no recordId to page from, so the refresh indicator is just
                // closed; the first page comes from initData.
                if (getMoneyList(this@WeChatExtractListActivity).size > 0) {
                    // Example: for rows with recordIds 50, 49 and 48, the call is loadPage(50,
                    // "DOWN").
                    val maxId: Int = getMoneyList(this@WeChatExtractListActivity)[0].recordId
                    presenter?.loadPage(maxId, "DOWN")
                } else {
                    getRefreshLayout(this@WeChatExtractListActivity).finishRefresh()
                }
            }
        })
    }

    private fun loadMoreData(mActivity: WeChatExtractListActivity) {
        if (getMoneyList(mActivity).isEmpty()) {
            getRefreshLayout(mActivity).finishLoadMore()
            return
        }
        val oldSize: Int = getMoneyList(mActivity).size
        if (oldSize <= 0) {
            getRefreshLayout(mActivity).finishLoadMore()
            return
        }
        // Example: for rows 50, 49 and 48, the call is loadPage(48, "UP"); that page arrives later
        // through showData and is appended.
        val minId: Int = getMoneyList(mActivity).get(oldSize - 1).recordId
        mActivity.presenter?.loadPage(minId, "UP")
        // This runs as soon as the request is issued: the footer stops loading and can page again.
        getRefreshLayout(mActivity).finishLoadMore()
    }

    override fun getContentView(): View {
        return refreshLayoutWeChat
    }

    override fun initData(bundle: Bundle?) {
        presenter?.onRefresh()
    }

    override fun createPresenter(): ListPresenter {
        return ListPresenter(this);
    }

    override fun showLoading() {
        // showLoading closes only the refresh header, and hideLoading closes only the load-more
        // footer.
        refreshLayoutWeChat.finishRefresh()
    }


    /**
     * Rows newer than the first row held (a "DOWN" page) go in above it; other rows are appended at
     * the end. An empty page leaves the list unchanged but still ends both indicators.
     */
    override fun showData(listMoney: List<WeChatMoneyHistory>) {
        if (listMoney.isNotEmpty()) {
            // Example: the first held recordId is 50. A page starting at 53 goes in at index 0,
            // and a page starting at 47 is appended. When the list is empty, newer is false and
            // the page goes in at index size, which is 0.
            val newer = moneyList.isNotEmpty() && listMoney[0].recordId > moneyList[0].recordId
            moneyList.addAll(if (newer) 0 else moneyList.size, listMoney)
        }
        adapter?.notifyDataSetChanged()
        refreshLayoutWeChat.finishRefresh()
        refreshLayoutWeChat.finishLoadMore()
    }


    override fun hideLoading() {
        refreshLayoutWeChat.finishLoadMore()
    }


    /**
     * These helpers take the activity explicitly and return its fields, for use from the listener
     * and from the delayed runnable.
     */
    private fun getMoneyList(mActivity: WeChatExtractListActivity):ArrayList<WeChatMoneyHistory>{
        return mActivity.moneyList;
    }

    private fun getRefreshLayout(mActivity:WeChatExtractListActivity):SmartRefreshLayout{
        return mActivity.refreshLayoutWeChat;
    }


}
