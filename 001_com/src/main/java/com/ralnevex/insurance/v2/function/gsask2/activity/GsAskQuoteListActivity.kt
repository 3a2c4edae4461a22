/*
 * Shows the questions carried by a CustomerServiceQuoteItem as a vertical list. The start helper
 * puts the item into the intent under "kd", and initView reads it back and hands its
 * questionInfoList to a TimeRangeAdapter. Nothing is fetched, and initData does nothing.
 */
package com.ralnevex.insurance.v2.function.gsask2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.AskCustomerServiceQuestionEntity
import com.ralnevex.insurance.customer.CustomerServiceQuoteItem
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.TimeRangeAdapter
import kotterknife.bindView

class GsAskQuoteListActivity : BaseActivity<DialogViewModel>() {

    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)

    private lateinit var mAdapter: TimeRangeAdapter

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_gs_ask_quote_list
    }

    override fun initView() {
        // The title comes from the current account's title and falls back to an empty string when
        // that is null.
        titleBarView.setTitle(AccountSession.getCurrentUser().title ?: "")
        mRecyclerView.setScrollBarSize(0)
        val list = mutableListOf<AskCustomerServiceQuestionEntity>()
        // The key "kd" must match the one used in start; a missing extra gives null, and the
        // adapter then gets an empty list.
        val data = intent.getParcelableExtra<CustomerServiceQuoteItem>("kd")
        mAdapter = TimeRangeAdapter(data?.questionInfoList ?: emptyList()) {

        }
        mRecyclerView.setAdapter(mAdapter)
        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
    }

    override fun createPresenter(): DialogViewModel {
        return DialogViewModel(this)
    }

    override fun initData(intent: Bundle?) {

    }

    companion object {

        /**
         * This is the launch point, and it puts the item under the same "kd" key that initView
         * reads.
         */
        fun start(context: Context, data: CustomerServiceQuoteItem) {
            context.startActivity(
                Intent(
                    context,
                    GsAskQuoteListActivity::class.java
                ).putExtra("kd", data)
            )
        }

    }

}
