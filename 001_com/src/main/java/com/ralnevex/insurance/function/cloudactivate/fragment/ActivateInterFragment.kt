/*
 * Shows invite records in a paged list inside a pull-to-refresh layout for one type, subtype and
 * optional id taken from the fragment arguments. createPresenter builds the presenter from those
 * arguments and passes it this fragment. The callback overrides then put pages into the adapter
 * and end the layout's refresh and load-more states. Loaded rows and presenter state are saved
 * with the instance state, and initViews shows them again instead of loading afresh. A change to
 * the shared search keyword reloads the list. Tapping a row can open customer details, and the
 * phone action places a call, with tracking events for both.
 */
package com.ralnevex.insurance.function.cloudactivate.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.cloudactivate.activity.ActivateManagerActivity
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ControlRecommendPresenter
import com.ralnevex.insurance.customer.CustomerListAdapter
import com.ralnevex.insurance.customer.EmptyActionHolder
import com.ralnevex.insurance.customer.EventBus
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FragmentProvider
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.InviteRecordEntity
import com.ralnevex.insurance.customer.ListResultCallback2
import com.ralnevex.insurance.customer.PhoneItem
import com.ralnevex.insurance.customer.RecordStateEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class ActivateInterFragment : BaseFragment<ControlRecommendPresenter>(), FragmentProvider, ListResultCallback2 {
    companion object {
        /**
         * Stores type, subtype and id under "kot", "kt" and "kid", the keys createPresenter and
         * the adapter read back; id may be null.
         */
        fun newInstance(type: Int, subType: Int, id: String? = null): ActivateInterFragment {
            return ActivateInterFragment().apply {
                val bundle = Bundle()
                bundle.putInt("kot", type)
                bundle.putInt("kt", subType)
                bundle.putString("kid", id)
                arguments = bundle
            }
        }
    }

    val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)

    override fun getLayoutId4() = R.layout.br_m_insurance_fragment_activate_inter
    override fun getFragment(): Fragment = this
    override fun getStateView(): View = mRefreshLayout

    /**
     * A fragment created without arguments gets type 0 and subtype 0 and a null id.
     */
    override fun createPresenter(): ControlRecommendPresenter {
        return ControlRecommendPresenter(this,
            arguments?.getInt("kot") ?: 0,
            arguments?.getInt("kt") ?: 0,
            arguments?.getString("kid"),
        )
    }

    /**
     * Set by the first setData call; until then onSaveInstanceState saves nothing, so a recreated
     * fragment falls back to loadInitial.
     */
    var hasLoadedData = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The whole adapter list is saved, so a restore shows every page loaded so far; the
        // presenter stores its own state next to it.
        val data = adapter.data
        if (hasLoadedData) {
            outState.putParcelable("key_data", RecordStateEntity(data))
            presenter?.saveState(outState)
        }
    }

    /**
     * Built lazily on first use in initViews; the single-line flag is true only for type 2 with
     * subtype 13, e.g. newInstance(2, 13).
     */
    private val adapter by lazy {
        val isHortSingleLine = arguments?.getInt("kot") == 2 && arguments?.getInt("kt") == 13
        CustomerListAdapter(
            R.layout.br_m_insurance_item_activate_record,
            arrayListOf(),
            isHortSingleLine,
            this,
            phoneVisitListener = {
                val list = arrayListOf<PhoneItem>()
                it.phone?.let { phone ->
                    list.add(PhoneItem(phone))
                }
                // Call type 3 for one-level type 1, otherwise 4; nothing is tracked without an activity
                if (it.oneLevelType == 1) {
                    InsurancePhoneHelper.requestPermissionsAndCall(
                        activity ?: return@CustomerListAdapter,
                        list,
                        -1,
                        -1,
                        customerId = it.customerId,
                        catType = 3,
                        dataId = it.getRecordId().toInt(),
                    )
                } else {
                    InsurancePhoneHelper.requestPermissionsAndCall(
                        activity ?: return@CustomerListAdapter,
                        list,
                        -1,
                        -1,
                        customerId = it.customerId,
                        catType = 4,
                        dataId = it.getRecordId().toInt(),
                    )
                }
                if (it.twoLevelType <= 0) {
                    EventTracker.trackEventMap(
                        100306, mapOf(
                            "type" to it.oneLevelType,
                        )
                    )
                } else {
                    EventTracker.trackEventMap(
                        100301, mapOf(
                            "oneLevelType " to it.oneLevelType,
                            "twoLevelType" to it.twoLevelType,
                        )
                    )
                }
            },
            itemClickListener = {
                if (it.oneLevelType == 1 && (it.twoLevelType == 0 || it.twoLevelType == 3)) {
                    return@CustomerListAdapter
                }
                if (it.customerId > 0) {
                    activity?.let { context ->
                        CustomerDetailActivity.start(
                            context,
                            it.customerId,
                            false,
                            fragment = this
                        )
                        EventTracker.trackEventMap(
                            100303, mapOf(
                                "oneLevelType " to it.oneLevelType,
                                "twoLevelType" to it.twoLevelType,
                            )
                        )
                    }
                }
            }
        )
    }


    override fun initViews() {
        super.initViews()
        arguments?.getInt("kt", 0)
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // Inflated against the list without attaching it, so the adapter owns the header; its
        // invite button closes the hosting activity.
        val header = layoutInflater.inflate(R.layout.br_m_insurance_emptyview_activate_record, mRecyclerView, false)
        header.findViewById<View>(R.id.tv_invite).setOnClickListener {
            activity?.finish()
        }
        adapter.addHeaderView(header)
        mRefreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            // Besides refreshing, posts an EmptyActionHolder on the event bus for other listeners.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
                EventBus.post(EmptyActionHolder())
            }
        })
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)
        // The also block yields the non-null saved entity, which skips loadInitial; without saved
        // rows the first page is loaded.
        if (savedInstanceState?.getParcelable<RecordStateEntity>("key_data")?.also {
                if (it.data.isEmpty()) {
                    // An empty restored list only shows the empty state and leaves hasLoadedData
                    // false, so the next save stores nothing.
                    showEmpty()
                } else {
                    setData(it.data, true)
                }

                // Restores the presenter's saved state after the rows are shown.
                presenter?.restoreState(savedInstanceState ?: return)
            } == null) {
            presenter?.loadInitial()
        }
        // Observed with this fragment as owner; every new keyword reloads the list, and a value
        // already held is delivered once the fragment becomes active.
        val viewModel = ActivateManagerActivity.searchKeywordLiveData
        viewModel.observe(this, Observer {
            presenter?.reload()
        })
    }


    /**
     * Marks data as loaded even when the page is empty, so later saves include the current list.
     */
    override fun setData(data: List<InviteRecordEntity>, isRefresh: Boolean) {
        hasLoadedData = true
        // A refresh replaces the whole list; a later page is appended after the current rows.
        if (!isRefresh) {
            adapter.addData(data)
        } else {
            adapter.setNewData(data)
        }
    }

    /**
     * Stops the pull-to-refresh animation, showing success or failure.
     */
    override fun finishRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
    }

    /**
     * true stops further load-more requests until cleared.
     */
    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout.setNoMoreData(noMoreData)
    }

    override fun finishLoadMore(success: Boolean) {
        // Stops the load-more footer after a page request ends.
        mRefreshLayout.finishLoadMore(success)
    }

}
