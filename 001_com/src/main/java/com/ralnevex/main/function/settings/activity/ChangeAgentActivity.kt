/*
 * Shows a paged list of agents with pull-to-refresh and load-more, and lets the user pick one or
 * open an agent's detail page. The presenter fetches pages and calls showRecommendResult, which
 * either replaces or appends to mAgentList and then ends the refresh and load animations. The
 * shared mPage counter decides replace versus append, so it must be set before each request:
 * onRefresh resets it to 1 and nextPage increments it. An AgentInfo event from EventBus shows a
 * toast chosen by the launch extra and closes the screen.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.presenter.ChangeAgentPresenter
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.AgentInfo
import com.ralnevex.insurance.customer.ChangeAgentAdapter
import com.ralnevex.insurance.customer.ChangeAgentInfoEntity
import com.ralnevex.insurance.customer.ChangeAgentListResponse
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.RecommendInviteView
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.appendUid
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChangeAgentActivity : BaseActivity<ChangeAgentPresenter>(), RecommendInviteView {

    companion object {
        /**
         * The isCurExpir flag is stored under "ksst" and read back in onAgentSelected to choose
         * the toast text.
         */
        fun start(context: Context, isCurExpir: Boolean) {
            val starter = Intent(context, ChangeAgentActivity::class.java)
            starter.putExtra("ksst",isCurExpir)
            ContextCompatHelper.startActivityIfReady(context, starter)
        }
    }

    private var adapter: ChangeAgentAdapter? = null
    /**
     * Holds the latest agentDetailUrl; a response with a null URL keeps the previous value.
     */
    private var aggencCid: String? = null
    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val mRefreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)
    private val mAgentList = ArrayList<ChangeAgentInfoEntity>()
    private var mPage = 1
    /**
     * Mirrors the last response's hasNextPage; a null response or field sets it to false, which
     * stops further loading.
     */
    private var mMore: Boolean? = false

    override fun getLayoutId2() = R.layout.activity_change_agent

    override fun initView() {
        titleBarView.setTitle("我的业务经理")
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.setHasFixedSize(true)
        // On success the presenter changes the agent. Otherwise the stored detail URL gets the
        // agent's cid through appendUid plus the current user's cid as a query, and opens in
        // OperateActivity. With no URL yet, a data-error toast is shown instead.
        adapter = ChangeAgentAdapter(mAgentList) { cid: Long, name, success ->
            if (success) {
                mPresenter?.changeAgent(cid, name)
            } else {
                val url = aggencCid
                if (url.isNullOrEmpty()) {
                    ToastUtil2.showRes(this, R.string.data_error)
                } else {
                    var link = url.appendUid(cid)
                    link = link.appendQuery("cid=${AccountSession.userManagerInstance.currentUser.cid}")
                    OperateActivity.start(this@ChangeAgentActivity, link)
                }
            }
        }
        mRecyclerView?.adapter = adapter
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPage = 1
                mPresenter?.getData(1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load more waits 1000 ms on the main handler before nextPage reads mMore.
                MainApplication.mainHandler.postDelayed({
                    nextPage()
                }, 1000)
            }
        })
    }

    private fun nextPage() {
        if (mMore == true) {
            // The counter moves on first, then that next page is requested.
            mPage++
            mPresenter?.getData(mPage)
        } else {
            // No request is made, and the footer switches to its no-more-data state.
            mRefreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun initData(bundle: Bundle?) {
        // The first load goes through refresh while mPage is still 1, so its response replaces the
        // list.
        mPresenter?.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgentSelected(event:AgentInfo){

        // A missing extra counts as false.
        if(intent.getBooleanExtra("ksst",false)){
            ToastUtil2.show(this,"您已选择${event.name}成为你的业务经理")
        }else{
            ToastUtil2.show(this,"您已选择Contoso业务经理90天后可更换。")
        }
        finish()
    }

    override fun createPresenter() = ChangeAgentPresenter(this)

    override fun getContentView() = mRefreshLayout

    override fun showRecommendResult(res: ChangeAgentListResponse?) {
        aggencCid = res?.agentDetailUrl ?: aggencCid
        mMore = res?.hasNextPage ?: false
        // A response for page 1 replaces the whole list; a later page is appended. A null or empty
        // dataList adds nothing.
        if (mPage == 1) mAgentList.clear()
        res?.dataList?.takeIf { it.isNotEmpty() }?.let { mAgentList.addAll(it) }
        // Both finish calls run on every response, so whichever animation is active stops.
        adapter?.notifyDataSetChanged()
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
    }
}
