/*
 * Shows a paged, pull-to-refresh list of invite records backed by a SignTheBillPresenter created
 * with mode 2. initView sets up the adapter, the empty view and the refresh listener, then asks
 * the presenter for the first page. The presenter reports back through the overridden setData,
 * finishRefresh, finishLoadMore and setNoMoreData, which update the adapter and the refresh
 * layout. Each row can dial the record's phone or open the customer's detail page.
 */
package com.ralnevex.insurance.function.cloudactivate.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.customer.CustomerListAdapter
import com.ralnevex.insurance.customer.EmptyActionHolder
import com.ralnevex.insurance.customer.EventBusHelper
import com.ralnevex.insurance.customer.ForecastListProvider
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.InviteRecordEntity
import com.ralnevex.insurance.customer.PhoneItem
import com.ralnevex.insurance.customer.SignTheBillPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class ActivationNotLoginActivity : BaseActivity<SignTheBillPresenter>(),ForecastListProvider {
    override fun getLayoutId2() = R.layout.br_m_insurance_activity_activation_not_login
    val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    /**
     * The adapter is created lazily, on first use in initView, with an empty list that setData
     * later fills. Its two lambdas receive the tapped InviteRecordEntity.
     */
    val mAdapter: CustomerListAdapter by lazy {
        CustomerListAdapter(layoutRes = R.layout.br_m_insurance_item_activate_record,
                            list = ArrayList<InviteRecordEntity>(),
                            showActiveSource = false,
                            mvpView = this,
                            phoneVisitListener = { mData ->
                                InsurancePhoneHelper.dialPhones(this,
                                                                ArrayList<PhoneItem>().apply {
                                                                    // When the record has no phone, the list stays empty
                                                                    // but is still passed to dialPhones.
                                                                    mData.phone?.let {
                                                                        this.add(
                                                                                PhoneItem(it))
                                                                    }
                                                                },
                                                                -1,
                                                                -1,
                                                                mData.customerId,
                                                                2,
                                                                dataId = mData.getRecordId().toInt()
                                )
                            },
                            itemClickListener = { mData ->
                                if (mData.customerId > 0) {
                                    // Only a customerId above zero opens the detail screen, so a
                                    // tap on a record with id 0 or below does nothing.
                                    CustomerDetailActivity.start(this,
                                                                 mData.customerId,
                                                                 false,
                                                                 false,
                                                                 this)
                                }
                            })
    }

    override fun getContentView(): View
        = mRefreshLayout

    override fun createPresenter(): SignTheBillPresenter {
        return SignTheBillPresenter(this, 2)
    }

    /**
     * When isSuccess is true, the adapter's whole list is replaced, as after a reload. When it is
     * false, the rows are appended, so a later page is added below the earlier ones.
     */
    override fun setData(data: List<InviteRecordEntity>, isSuccess: Boolean) {
        if (isSuccess) {
            mAdapter.setNewData(data)
        }
        else {
            mAdapter.addData(data)
        }

    }

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_activate_not_login)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // The view is inflated against the RecyclerView for its layout params but not attached.
        // The adapter shows it only while the list has no rows.
        val view = layoutInflater.inflate(R.layout.br_m_insurance_emptyview_activate_record, mRecyclerView, false)
        view.findViewById<View>(R.id.tv_invite).setOnClickListener {
            // finish runs before the new screen starts, so pressing back from
            // CloudActivationActivity does not return here. The activity is still a valid context
            // for the start call.
            finish()
            CloudActivationActivity.start(this)
        }
        mAdapter.setEmptyView(view)
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            // A pull-down reloads from the presenter and also posts an EmptyActionHolder event to
            // other subscribers.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.reload()
                //发送刷新事件
                EventBusHelper.mPost(EmptyActionHolder())
            }
        })
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)
        // The first load is requested only after the adapter and listeners are attached, so the
        // first results have somewhere to land.
        presenter?.loadData()
    }

    override fun initData(bundle: Bundle?) {
    }

    /**
     * These methods close the refresh or load-more spinner and set the no-more-data footer, with
     * the results the presenter reports.
     */
    override fun finishRefresh(succeed: Boolean) {
        mRefreshLayout.finishRefresh(succeed)
    }

    override fun setNoMoreData(noData: Boolean) {
        mRefreshLayout.setNoMoreData(noData)
    }

    override fun finishLoadMore(succeed: Boolean) {
        mRefreshLayout.finishLoadMore(succeed)
    }

    companion object {

    }
}
