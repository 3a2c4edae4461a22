/*
 * Shows a paged, sectioned list of management records for one customer, loaded by a
 * CustomerManageListPresenter built from the "id" extra. initView creates the adapter and wires
 * SmartRefreshLayout so pull-to-refresh and load-more call the presenter, then starts the first
 * load with autoRefresh. The setData, finishRefresh, finishLoadMore and setNoMoreData overrides
 * push page data and refresh state into the adapter and refresh layout, and getSectionItem exposes
 * the last loaded item. Taps open meeting or visit-record screens, and a
 * CustomerVisitRecordsCompleteEvent reloads from the first page.
 */
package com.ralnevex.insurance.function.customer.managerecord.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CustomerManageListPresenter
import com.ralnevex.insurance.customer.CustomerSectionProvider
import com.ralnevex.insurance.customer.CustomerVisitRecordsCompleteEvent
import com.ralnevex.insurance.customer.startActivityIfReady
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsDetailsActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsEditActivity
import com.ralnevex.insurance.function.customer.main.activity.MeetingDetailsActivity
import com.ralnevex.insurance.function.customer.managerecord.adapter.CustomerManageRecordListAdapter
import com.ralnevex.insurance.function.customer.managerecord.entity.SectionCustomerManageItemEntity
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingDetailsActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * 客户管理：记录详情列表
 */
class CustomerManageRecordDetailsActivity :
    BaseActivity<CustomerManageListPresenter>(), CustomerSectionProvider {

    val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    val mListContainer: FrameLayout by bindView(R.id.list_container)

    /**
     * Assigned only inside initView, so setData or getSectionItem called before initView would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: CustomerManageRecordListAdapter

    companion object {
        fun start(context: Context, id: Long) {
            val intent = Intent(context, CustomerManageRecordDetailsActivity::class.java).apply {
                // The "id" key must match the one read in createPresenter, where a missing extra
                // falls back to 0.
                putExtra("id", id)
            }
            context.startActivityIfReady(intent)
        }
    }

    override fun createPresenter(): CustomerManageListPresenter {
        // The presenter is bound to this single id for the activity's lifetime; a different
        // customer needs a new activity.
        val id = intent.getLongExtra("id", 0L)
        return CustomerManageListPresenter(this, id)
    }

    override fun initData(savedInstanceState: Bundle?) {}

    /**
     * 列表加载：刷新走覆盖（clearData+addData），加载更多走追加（addData）。
     */
    override fun setData(data: List<SectionCustomerManageItemEntity>, isRefresh: Boolean) {
        // Both branches rebind the whole list with notifyDataSetChanged rather than notifying only
        // the appended range.
        if (isRefresh) {
            mAdapter.clearData()
            mAdapter.addData(data)
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.addData(data)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun isStatusBarDarkText(): Boolean = true

    override fun getStatusBarColor(): Int = android.R.color.transparent

    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_customer_manage_record_details_title)

        mRecyclerView.apply {
            scrollBarSize = 0
            // The adapter is stored in mAdapter here, before the click listener further down
            // dereferences it, so this must stay ahead of that block.
            adapter = CustomerManageRecordListAdapter().also {
                this@CustomerManageRecordDetailsActivity.mAdapter = it
            }
            layoutManager = LinearLayoutManager(this@CustomerManageRecordDetailsActivity)
        }

        mRefreshLayout.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Safe calls mean callbacks are silently ignored while no presenter exists.
                    presenter?.loadMore()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    presenter?.refresh()
                }
            })
            setEnableLoadMore(true)
            setEnableRefresh(true)
            // This fires onRefresh, so the first page is requested through presenter.refresh and
            // initData needs no loading of its own.
            autoRefresh()
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            // Section headers carry no record.
            val it = mAdapter.getItem(position) ?: return@setOnItemClickListener
            if (it.isHeader) return@setOnItemClickListener
            val type = it.t.manageType
            val subType = it.t.status
            val number = it.t.dataId

            // Type 10 opens a meeting and 12 an AI meeting. Any other type opens the visit-record
            // editor when status is 0, otherwise the visit-record details. An item with a null
            // dataId opens nothing.
            when (type) {
                10 -> {
                    if (number != null) {
                        MeetingDetailsActivity.start(this, number)
                    }
                }
                12 -> {
                    if (number != null) {
                        AiMeetingDetailsActivity.start(this, number)
                    }
                }
                else -> {
                    if (subType == 0) {
                        if (number != null) {
                            CustomerVisitRecordsEditActivity.startWithRecordId(this, number)
                        }
                    } else {
                        if (number != null) {
                            CustomerVisitRecordsDetailsActivity.start(this, number)
                        }
                    }
                }
            }
        }
    }

    override fun getSectionItem(): SectionCustomerManageItemEntity? {
        // itemCount counts header layouts as well as records, so the header count is subtracted to
        // index the last record: with 6 items and 1 header layout this reads getItem(4); with
        // itemCount 0 it returns null.
        val position = mAdapter.itemCount
        return if (position > 0) {
            mAdapter.getItem(position - 1 - mAdapter.headerLayoutCount) as SectionCustomerManageItemEntity?
        } else {
            null
        }
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_customer_manage_record_details

    override fun getContentView(): View = mListContainer

    /**
     * These three overrides only forward their flags to the refresh layout so it can stop its
     * spinner or show the no-more-data footer.
     */
    override fun finishRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
    }

    override fun finishLoadMore(finished: Boolean) {
        mRefreshLayout.finishLoadMore(finished)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout.setNoMoreData(noMoreData)
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the reload can go on to touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloadEvent(event: CustomerVisitRecordsCompleteEvent) {
        // Reloads from the first page instead of using refresh, so the list is refetched without
        // the pull-to-refresh animation.
        presenter?.loadFirstPage()
    }
}
