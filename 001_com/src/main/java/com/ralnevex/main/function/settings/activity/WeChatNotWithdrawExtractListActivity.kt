/*
 * Shows the WeChat entries that have not been withdrawn, in a RecyclerView under a single header,
 * with pull-to-refresh on and load-more off. initData asks the QuestionPresenter for data, and
 * showList appends the received entries, rebuilds the header and closes the refresh layout. A
 * refresh clears paymentList, swaps in a new adapter over that same list and requests the data
 * again through loadData.
 */
package com.ralnevex.main.function.settings.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.ProductListView
import com.ralnevex.insurance.customer.QuestionPresenter
import com.ralnevex.insurance.customer.WeChatNotWithdrawAdapter
import com.ralnevex.insurance.customer.WeChatWithdrawInfoEntity
import com.ralnevex.main.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotterknife.bindView

class WeChatNotWithdrawExtractListActivity : BaseActivity<QuestionPresenter>(), ProductListView {
    private val rvPaymentDetailsList: RecyclerView by bindView<RecyclerView>(R.id.rv_payment_Details_list)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    private lateinit var layoutManager: LinearLayoutManager
    private var adapter: WeChatNotWithdrawAdapter? = null
    private val paymentList = ArrayList<WeChatWithdrawInfoEntity>()
    private val layoutId: Int
        get() =  R.layout.activity_payment_details

    override fun showList(list: List<WeChatWithdrawInfoEntity>) {
        paymentList.addAll(list)
        // Marks the footer as having no more data, though initView disables load-more anyway.
        refreshLayout.finishLoadMoreWithNoMoreData()
        adapter?.notifyDataSetChanged()
        // A fresh header is inflated on each call after any earlier one is removed, so the adapter
        // keeps exactly one header. This also covers the new adapter created by reloadData.
        val headView: View = LayoutInflater.from(this).inflate(R.layout.header_we_chat_not_withdraw_extract_list, rvPaymentDetailsList, false)
        adapter?.removeAllHeaderView()
        adapter?.addHeaderView(headView)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    override fun getLayoutId2(): Int {
        return layoutId
    }

    override fun getContentView(): View {
        return refreshLayout
    }

    override fun createPresenter(): QuestionPresenter {
        return QuestionPresenter(this)
    }

    override fun initView() {
        titleBarView.setTitle(R.string.we_chat_not_withdraw_extract_list_title)
        layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvPaymentDetailsList.layoutManager = layoutManager
        rvPaymentDetailsList.setHasFixedSize(true)
        adapter = WeChatNotWithdrawAdapter(paymentList, this)
        rvPaymentDetailsList.adapter = adapter

        // Only refresh stays enabled, and each refresh reloads the whole list.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            reloadData(this, it)
        }
    }

    override fun initData(bundle: Bundle?) {
        presenter?.onRefresh()
    }

    private fun reloadData(mActivity: WeChatNotWithdrawExtractListActivity, layout: RefreshLayout){
        // The list is cleared before loadData so that showList's append does not duplicate rows
        // already shown.
        mActivity.paymentList.clear()
        mActivity.adapter = WeChatNotWithdrawAdapter(mActivity.paymentList, mActivity)
        mActivity.rvPaymentDetailsList.adapter = mActivity.adapter
        presenter?.loadData()
    }
}
