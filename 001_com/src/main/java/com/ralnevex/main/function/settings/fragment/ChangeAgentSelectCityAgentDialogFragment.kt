/*
 * A dialog lists one city's agents page by page and lets the user either choose an agent or open
 * that agent's detail web page. The presenter is built with the area code from the arguments and
 * hands each page to showRecommendResult. That method saves the detail URL and the next-page flag,
 * then fills the shared dataList that the adapter reads. Pull-to-refresh and load-more both drive
 * the shared page counter, and load-more waits on a posted runnable that onDestroyView removes. An
 * AgentInfo event received on the main thread shows a toast and closes the dialog.
 */
package com.ralnevex.main.function.settings.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.AgentInfo
import com.ralnevex.insurance.customer.BasePresenterDialogFragment
import com.ralnevex.insurance.customer.ChangeAgentAdapter2
import com.ralnevex.insurance.customer.ChangeAgentInfoEntity
import com.ralnevex.insurance.customer.ChangeAgentListResponse
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.RecommendInviteView
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.appendUid
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.presenter.ChangeAgentPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotterknife.bindView

import org.greenrobot.eventbus.ThreadMode

/**
 * 【换业务经理】选择某一个城市的业务经理
 */
class ChangeAgentSelectCityAgentDialogFragment : BasePresenterDialogFragment<ChangeAgentPresenter>(), RecommendInviteView {
    private val mClose by bindView<View>(R.id.close)
    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val mRefreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)

    /**
     * Filled by show() and passed to the presenter in createPresenter; it is separate from adCode
     * below.
     */
    private var mAdCode: String? by argumentNullable()
    private var mShowNameTip: Boolean by argumentOrNothing()
    private val dataList = mutableListOf<ChangeAgentInfoEntity>()
    private var page = 1
    /**
     * Load-more fetches only when this is exactly true; false or null ends loading with the
     * no-more-data state.
     */
    private var hasMore: Boolean? = false
    /**
     * Base URL for agent detail pages, taken from the latest response; it stays null until a
     * response supplies one.
     */
    private var adCode: String? = null
    /**
     * Kept so onDestroyView can cancel a delayed load-more that has not run yet.
     */
    private var loadMoreRunnable: Runnable? = null

    /**
     * 适配器
     */
    private var adapter: ChangeAgentAdapter2? = null

    override fun getLayoutId3(): Int {
        return R.layout.dialog_change_agent_select_city_agent;
    }

    override fun getStateView(): View? {
        return mRefreshLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mClose?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }
        // 初始化列表数据
        mRecyclerView?.layoutManager = run {
            // If context is null, this return leaves onViewCreated entirely, so the adapter,
            // refresh listener and first load are all skipped.
            LinearLayoutManager(context ?: return)
        }
        // The adapter's callback passes uid, name and a flag: true asks the presenter to change
        // agent, false opens the detail page.
        adapter = ChangeAgentAdapter2(dataList, { uid, name, isChangeAgent ->
            if (isChangeAgent) {
                presenter?.changeAgent(uid, name)
            } else {
                val detailUrl = adCode
                // Clicking details before any response has supplied a URL only shows a data-error
                // toast.
                if (detailUrl.isNullOrEmpty()) {
                    ToastUtils2.showToastRes(context, R.string.data_error)
                    return@ChangeAgentAdapter2
                }
                // 跳转到业务经理详情页面
                val context = context ?: return@ChangeAgentAdapter2
                // The uid is appended to the base URL, then a cid query from the current user is
                // added.
                val url = detailUrl.appendUid(uid).appendQuery("cid=${UserManager.getCurrentUser().cid}")
                OperateActivity.startWebPage(context, url)
            }
        })
        mRecyclerView?.adapter = adapter
        // 刷新组件
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page decision is made one second after the load-more gesture.
                val delayTimeMillis = 1000L
                loadMoreRunnable = Runnable {
                    if (hasMore == true) {
                        // page is incremented before it is requested: starting at 1, the first
                        // load-more asks for page 2, the next for page 3.
                        page++
                        presenter?.getData(page)
                    } else {
                        mRefreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                }.also { MainApplication.getHandler().postDelayed(it, delayTimeMillis) }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh always requests page 1, and the next load-more asks for page 2.
                page = 1
                presenter?.getData(1)
            }
        })
        // First load; the presenter was marked as loading when it was created.
        presenter?.refresh()
    }

    override fun onDestroyView() {
        // Stops a pending load-more from touching the refresh layout after the view is gone.
        loadMoreRunnable?.let { MainApplication.getHandler().removeCallbacks(it) }
        loadMoreRunnable = null
        super.onDestroyView()
    }

    override fun createPresenter(): ChangeAgentPresenter {
        return ChangeAgentPresenter(this, mAdCode).apply {
            isLoading = true
        }
    }

    /**
     * Returning true opts into EventBus, so onAgentSelected receives AgentInfo events.
     */
    override fun isEventBusRegistered(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgentSelected(eventBus: AgentInfo) {
        // The flag set through show() picks between a toast naming the chosen agent and a fixed
        // message.
        if (mShowNameTip) {
            ToastUtils2.showToastText(context, "您已选择${eventBus.name}成为你的业务经理")
        } else {
            ToastUtils2.showToastText(
                context, "您已选择AIME业务经理90天后可更换。"
            )
        }
        dismiss()
    }

    /**
     * @description 数据返回
     * @param data
     */
    override fun showRecommendResult(data: ChangeAgentListResponse?) {
        // A response without a URL keeps the previous one; a null response leaves it unchanged.
        adCode = data?.agentDetailUrl ?: adCode
        // A null response or null flag counts as no further pages.
        hasMore = data?.hasNextPage ?: false
        // A response for page 1 replaces the list; a later page appends its items.
        if (page == 1) {
            dataList.clear()
        }
        // 设置列表
        val dataList = data?.dataList
        if (dataList?.isNotEmpty() == true) {
            this.dataList.addAll(dataList)
        }
        adapter?.notifyDataSetChanged()
        // Both finish calls run on every response, so whichever indicator is active stops.
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
    }

    companion object {
        /**
         * The area code and flag are stored on the new fragment before it is shown.
         */
        fun show(fragmentManager: FragmentManager, adCode: String?, isRefreshBusinessManager: Boolean = false) {
            val dialog = ChangeAgentSelectCityAgentDialogFragment().apply {
                mAdCode = adCode
                mShowNameTip = isRefreshBusinessManager
            }
            dialog.show(fragmentManager, "ChangeAgentSelectCityDialogFragment")
        }
    }
}
