/*
 * Shows a paged, pull-to-refresh list of sign-up records for the activity id that newInstance
 * places in the arguments. The presenter is built with that id. The refresh gesture, the load-more
 * gesture, becoming visible and EventBus text events each ask the presenter for data. setData,
 * finishRefresh, finishLoadMore and setNoMoreData are the view callbacks that receive pages and
 * end the refresh layout's loading states.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScanActivityListFragment : BaseFragment<PoemPresenter>(), WenwenBaseView,
    FragmentProvider {
    private var adapter: CallRecordAdapter? = null

    /**
     * Reloads each time the fragment becomes visible to the user. If no presenter exists yet, the
     * call is skipped.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            presenter?.refresh()
        }
    }

    /**
     * Runs on the main thread because isEventBusEnabled returns true. An event with null text is
     * ignored; otherwise the text becomes the keyword of a refresh request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: TextWrapper) {
        event.text?.let {
            presenter?.requestPage(BasePresenter.RequestMode.REFRESH, keyword = it)
        }
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun setData(data: ItemType, index: Boolean) {
        // A null signList leaves the current list untouched. The index flag tells whether the page
        // replaces the list.
        data.signList?.let {
            adapter?.refreshData(it, isRefresh = index)
        }
    }

    override fun initViews() {
        recyclerView.scrollBarSize = 0
        adapter = CallRecordAdapter(R.layout.br_m_insurance_item_activity_sign_up, arrayListOf())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Pulling down calls reload on the presenter, and pulling up calls loadMore.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.reload()
            }

        })
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableRefresh(true)
        // Starts a refresh at once, which runs onRefresh and so performs the first reload without
        // user input.
        refreshLayout.autoRefresh()
    }

    override fun finishRefresh(hasData: Boolean) {
        refreshLayout.finishRefresh(hasData)
    }

    override fun setNoMoreData(noMore: Boolean) {
        refreshLayout.setNoMoreData(noMore)
    }

    override fun finishLoadMore(hasData: Boolean) {
        refreshLayout.finishLoadMore(hasData)
    }

    override fun showEmptyView(icon: Int?, text: String?, gravity: Int?) {
        // Ignores the icon it is given and always shows the no-data image, but keeps the supplied
        // text and gravity.
        super.showEmptyView(com.ralnevex.common.R.mipmap.br_pager_no_data, text, gravity)
    }

    override fun createPresenter(): PoemPresenter {
        // If there are no arguments or no "id" key, the id falls back to 0.
        val id = arguments?.getLong("id") ?: 0L
        return PoemPresenter(this, id)
    }

    override fun getFragment(): Fragment = this

    override fun getStateView(): View = refreshLayout


    /**
     * These views are found lazily by id, so they may only be used after the layout from
     * getLayoutId4 has been inflated, which initViews relies on.
     */
    private val recyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_scan_activity_list

    companion object {
        fun newInstance(activityId: Long): ScanActivityListFragment {
            return ScanActivityListFragment().apply {
                arguments = Bundle().apply {
                    putLong("id", activityId)
                }
            }
        }
    }
}
