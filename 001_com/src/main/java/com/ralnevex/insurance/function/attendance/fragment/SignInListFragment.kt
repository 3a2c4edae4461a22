/*
 * Shows a paged, pull-to-refresh list of sign-in rows for the id passed in the arguments, and
 * keeps its own copy of the loaded rows so that scan events can patch them in place. initViews
 * builds the adapter and wires the refresh layout, then starts an automatic refresh. The presenter
 * is created with the same id, loads pages and reports back through setData, finishRefresh,
 * finishLoadMore and setNoMoreData. Two main-thread EventBus handlers react to outside events:
 * scan events update matching rows, and refresh events reload the list with the event's text.
 */
package com.ralnevex.insurance.function.attendance.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.evtelin.EventTracker as DataUploadManager
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.FragmentProvider
import com.ralnevex.insurance.customer.ItemType
import com.ralnevex.insurance.customer.ObservableItemList
import com.ralnevex.insurance.customer.TextWrapper2 as RefreshEvent
import com.core.ScanEvent
import com.ralnevex.insurance.customer.SignInAdapter
import com.ralnevex.insurance.customer.SignInItem
import com.ralnevex.insurance.customer.TalkMorePresenter
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.WebNavigator
import com.ralnevex.insurance.function.attendance.activity.AgentSignInActivity
import com.ralnevex.insurance.function.attendance.activity.ModifySigningActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotterknife.bindView

import java.util.ArrayList

import org.greenrobot.eventbus.ThreadMode

class SignInListFragment : BaseFragment<TalkMorePresenter>(),ObservableItemList,FragmentProvider{
    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_scan_activity_list
    val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    override fun getStateView(): View?
        = mRefreshLayout
    var adapter : SignInAdapter? = null
    /**
     * Holds 0 until initViews overwrites it from the arguments, and it becomes null if there are
     * no arguments.
     */
    var fragmentId : Long? = 0L
    var mScanData :ArrayList<SignInItem> = ArrayList()

    override fun createPresenter(): TalkMorePresenter {
        // If the "id" argument is missing, 0 is used. newInstance always sets it.
        return TalkMorePresenter(this,arguments?.getLong("id") ?: 0L)
    }

    override fun getFragment(): Fragment = this

    override fun showEmptyView(imageRes: Int?, text: String?, errorRetryCode: Int?) {
        // The image and text passed in are ignored. The no-data image and the sign-in check error
        // string are always shown, and only errorRetryCode is passed through.
        super.showEmptyView(CommonR.mipmap.br_pager_no_data, getString(R.string.br_m_insurance_sign_in_people_check_error),errorRetryCode)
    }

    override fun finishRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
    }

    override fun finishLoadMore(success: Boolean) {
        mRefreshLayout.finishLoadMore(success)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout.setNoMoreData(noMoreData)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }


    /**
     * Every change to visible asks the presenter to refresh. Only the presenter is touched here,
     * not the bound views.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            presenter?.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanEvent(event : ScanEvent){
        // Every row whose dataId matches is updated, and status is always forced to 1 (signed).
        mScanData.forEachIndexed { index, data ->
            if (event.data.dataId == data.dataId){
                data.birthTime = event.data.birthTime
                data.height = event.data.height
                data.gender = event.data.gender
                data.type = event.data.type
                data.signInfo = event.data.signInfo
                data.starLevel = event.data.starLevel
                data.starTag = event.data.starTag
                data.insuranceList = event.data.insuranceList
                data.weight = event.data.weight
                data.status = 1
                // Each match posts its own notification, using the index captured from the loop.
                // For example, matches at positions 2 and 5 post two separate item updates.
                UiDispatcher.post { adapter?.notifyItemChanged(index) }
            }
        }
    }

    override fun setData(data: ItemType, isRefresh: Boolean) {
        // A null leadMinutes counts as 0. For example, 30 minutes becomes 30 * 60 * 1000 =
        // 1,800,000 ms, which is subtracted from startTime.
        val offset = (data.leadMinutes?.toLong()?:0) * 60 * 1000
        // If startTime is null, start is 0 whatever the offset is, so the lower bound in the check
        // below is just current >= 1.
        val start = data.startTime?.minus(offset) ?: 0
        val base = data.endTime?:0
        val current = data.currentTime?:0

        // Load-more stays enabled only while current is after start and before base plus
        // durationHours. With durationHours 2, that limit is base + 7,200,000 ms. Outside that span,
        // noMoreData is true.
        val overdue = current < base + (data.durationHours ?: 0).toLong() * 3600 * 1000
                && current >= start + 1
        val noMoreData = !overdue

        val items = data.items
        if (items != null) {
            // mScanData holds every loaded page and is updated only when items is non-null. It
            // starts empty, so onScanEvent matches nothing until a response arrives.
            if (isRefresh) mScanData = ArrayList(items) else mScanData.addAll(items)
            // The adapter receives only this page, while mScanData keeps the combined list. If the
            // adapter is still null, mScanData is still updated.
            adapter?.refreshData(items, isRefresh, noMoreData, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event : RefreshEvent){
        val text = event.text
        // An event with null text is dropped. Any other text starts a REFRESH load that passes
        // that text along.
        if (text != null){
            presenter?.loadData(BasePresenter.RequestMode.REFRESH,text)
        }
    }

    override fun initViews() {
        fragmentId = arguments?.getLong("id")
        mRecyclerView.setScrollBarSize(0)
        val context = context
        // The adapter starts with an empty list and is filled by setData. When a row is tapped,
        // the row opens ModifySigningActivity if its url is null or empty, and opens the URL
        // otherwise. The tracking code is sent on every tap, even when context is null.
        adapter = SignInAdapter(arrayListOf(), updateListener = {
            context?.apply {
                if (it.url.isNullOrEmpty()){
                    ModifySigningActivity.start(this,fragmentId,it.dataId)
                }else{
                    // If activity or url is null, return@apply leaves the block without
                    // navigating.
                    WebNavigator.openUrlIfLoggedIn(activity?:return@apply,it.url?:return@apply)
                }
            }
            DataUploadManager.trackCode(100406)
        } ,singleListener = {
            context?.apply {
                AgentSignInActivity.start(this,fragmentId?:0,"","",it.type,null,true)
            }
        })
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-down uses refreshIfIdle, while a visibility change uses refresh.
                presenter?.refreshIfIdle()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }
        })
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)
        // autoRefresh is run last, after the listener and the enable flags are set, so that the
        // refresh it starts goes through onRefresh above.
        mRefreshLayout.autoRefresh()
    }

    companion object {
        /**
         * Stores recruitId under "id", which createPresenter and initViews both read.
         */
        fun newInstance(recruitId: Long) = SignInListFragment().apply {
            arguments = Bundle().apply {
                putLong("id", recruitId)
            }
        }
    }
}
