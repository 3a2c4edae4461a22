/*
 * Shows a pull-to-refresh, paged list of InfoItem entries in a RecyclerView, with
 * HealthNewsPresenter fetching the data and calling back into this fragment. newInstance puts
 * tagId and channelId into the arguments, and initViews reads them, picks the tag or channel
 * endpoint and starts the first fetch. The presenter then reports through showData, appendData,
 * showRefreshData, showEmpty, showError and hideLoading. The items list is passed to every
 * presenter call and also backs the adapter. The isLoading flag is shared between pull-up loading
 * and the scroll listener.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.lib_dimens.R as DimenR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgItemActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import java.util.ArrayList

open class HealthMsgListFragment : BaseFragment<HealthNewsPresenter>(), PagedListView<InfoItem>, BaseListAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView)
    val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)
    val mVholding: View? by bindView(R.id.v_holding)

    /**
     * Set true just before a load-more request and cleared by every presenter callback, so pull-up
     * and the scroll trigger cannot send a second request while one is pending.
     */
    private var isLoading = false
    private var tagId = 0
    private var channelId = 0
    /**
     * Fixed once in initViews, then used by refresh and load-more to choose between tagId and
     * channelId.
     */
    private var hasTag = false
    private var adapter: HealthCategoryAdapter? = null
    private var page = 0
    /**
     * The same list is handed to the presenter and wrapped by the adapter, and its size drives the
     * early load-more position.
     */
    private val items = ArrayList<InfoItem>()

    init {
        Logger.logWarning("HealthMsgListFragment non-parameter constructor")
    }

    override fun getLayoutId4(): Int
        = R.layout.fragment_list_common

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        if (!isLoading) {
            isLoading = true
            page++
            val view = if (hasTag) tagId else channelId
            presenter?.loadMoreInBackground(items, view)
        }
    }

    override fun createPresenter(): HealthNewsPresenter? {
        return HealthNewsPresenter(this)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // The toast is only a warning, and the refresh request is still sent when offline.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showNoNetwork()
        }
        presenter?.run {
            if (hasTag) {
                fetchAltApi(items, tagId, BasePresenter.RequestMode.REFRESH)
            } else {
                fetchDefaultApi(items, channelId, BasePresenter.RequestMode.REFRESH)
            }
        }
    }

    override fun hideLoading() {
        isLoading = false
        mRefreshLayout?.finishRefresh(false)
    }

    /**
     * Clears isLoading even if the fragment is detached. A non-null list is inserted at index 0,
     * and a new adapter, click listener, layout manager and spacing decoration are set on each
     * call. A null list skips all of that but still ends the refresh animation.
     */
    override fun showData(list: ArrayList<InfoItem>?) {
        val activity = activity
        isLoading = false
        if (activity == null) return
        dismissNetError()

        list?.also {
            items.addAll(0, it)
            mRefreshLayout?.visibility = View.VISIBLE
            adapter = HealthCategoryAdapter(items)
            mRecyclerView?.adapter = adapter
            adapter?.setOnItemClickListener(this)

            mRefreshLayout?.setOnRefreshLoadMoreListener(this)
            mRecyclerView?.layoutManager = LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            mRecyclerView?.addItemDecoration(SpaceItemDecoration(
                    MainApplication.application.resources
                            .getDimensionPixelSize(DimenR.dimen.x10))
            )
        }
        mRefreshLayout?.finishRefresh()
    }

    override fun getStateView(): View? {
        return mVholding
    }

    /**
     * Ends the refresh indicator and passes the batch to adapter.prependData.
     */
    override fun appendData(dates: ArrayList<InfoItem>) {
        isLoading = false
        mRefreshLayout?.finishRefresh()
        adapter?.prependData(dates)
    }

    override fun initViews() {
        arguments?.also {
            tagId = it.getInt("tagId")
            channelId = it.getInt("channelId")
        }
        initView()
        showLoading(true, null)

        presenter?.run {
            // A negative tagId selects the channel path. Zero or positive selects the tag path, so
            // newInstance(-1, 5) fetches channel 5 and newInstance(3, 5) fetches tag 3.
            if (tagId < 0) {
                hasTag = false
                useAltEndpoint = false
                fetchDefaultApi(items, channelId, BasePresenter.RequestMode.FIRST)
            } else {
                hasTag = true
                useAltEndpoint = true
                fetchAltApi(items, tagId, BasePresenter.RequestMode.FIRST)

            }
        }
    }

    override fun showError() {
        isLoading = false
        // Marks the layout as having no more data, so further pull-up loading stops.
        mRefreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * Ends the load-more indicator and appends the batch through adapter.addData.
     */
    override fun showRefreshData(dates: ArrayList<InfoItem>) {
        isLoading = false
        mRefreshLayout?.finishLoadMore()
        adapter?.addData(dates)
    }

    override fun showEmpty() {
        if (!NetworkUtils.isNetworkAvailable(MainApplication.application)) {
            ToastUtil.showNoNetwork()
        }
        isLoading = false
        // Ends load-more with the failure flag; the offline toast above is shown first when there
        // is no network.
        mRefreshLayout?.finishLoadMore(false)
    }

    fun scrollToTopAndRefresh() {
        try {
            // Acts only when the layout is bound and tagId is nonzero, and any exception is
            // swallowed silently.
            if (mRefreshLayout != null && tagId != 0) {
                mRecyclerView?.scrollToPosition(0)
                mRefreshLayout?.autoRefresh()
            }
        } catch (e: Exception) {
        }
    }

    fun initView() {
        mRecyclerView?.setHasFixedSize(true)
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableAutoLoadMore(true)

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls count. The check uses equality, so with 30 items it fires
                // only when position 20 becomes the last visible one, and with fewer than 10 items
                // the target is negative and never matches.
                if (dy > 0) {
                    val layoutManager = mRecyclerView?.layoutManager
                    // Load the next page early, when the last visible item is ten from the end
                    if (layoutManager is LinearLayoutManager &&
                            layoutManager.findLastVisibleItemPosition() == (items.size - 10)) {
                        if (!isLoading) {
                            isLoading = true
                            page++
                            val reqId = if (hasTag) tagId else channelId
                            presenter?.loadMoreInBackground(items, reqId)
                        }
                    }
                }
            }
        })
    }

    /**
     * The position i indexes this fragment's items list directly. When offline, it shows a toast
     * and opens nothing, and other failures are only printed.
     */
    override fun onItemClick(adapter: BaseListAdapter<*>?, view: View, i: Int) {
        try {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtil.showNoNetwork()
                return
            }
            activity?.also {
                val item = items[i]
                startActivity(HealthMsgItemActivity.newIntent(it, item!!))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Both ids go into the fragment arguments, where initViews reads them back.
         */
        fun newInstance(tagId: Int, channelId: Int): HealthMsgListFragment {
            val newFragment = HealthMsgListFragment()
            val args = Bundle()
            args.putInt("tagId", tagId)
            args.putInt("channelId", channelId)
            newFragment.arguments = args
            return newFragment
        }
    }
}
