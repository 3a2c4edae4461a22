/*
 * Shows what the agent's customers browsed, with one tab per customer category. initView builds
 * text tabs from TotalCustomerHelper.pendingEntries and preselects the first category. initData
 * asks AskSearchPresenter to load, and showData stores the response and reapplies the chosen
 * category. selectType recolors the tabs and posts that category's items to the LabelView, so a
 * tap before the data arrives shows an empty view until showData selects it again.
 */
package com.ralnevex.insurance.function.customer.interest.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AskSearchPresenter
import com.ralnevex.insurance.customer.AskSearchView
import com.ralnevex.insurance.customer.CustomerInterestResponse
import com.ralnevex.insurance.customer.startActivityIfReady
import com.ralnevex.insurance.function.customer.interest.widget.LabelView
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import kotterknife.bindView
import com.ralnevex.common.R as CommonR

/**
 * 客户兴趣: what the agent's customers browsed, per customer category. The categories are the
 * customer list's categories (TotalCustomerHelper.pendingEntries, their first customer type); the
 * chosen one's browse tags float in the LabelView (queryCustomerAnalysis, by AskSearchPresenter).
 */
class CustomerInterestActivity : BaseActivity<AskSearchPresenter>(), AskSearchView {
    private val mLlTypes: LinearLayout by bindView(R.id.ll_types)
    private val mLabelView: LabelView by bindView(R.id.label_view)

    private var response: CustomerInterestResponse? = null
    private var selectedType: Int? = null

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_customer_interest

    override fun createPresenter(): AskSearchPresenter = AskSearchPresenter(this)

    override fun getContentView(): View? = mLabelView

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_customer_interest_title)
        TotalCustomerHelper.pendingEntries.forEach { entry ->
            val type = entry.custTypes?.firstOrNull() ?: return@forEach
            val tab = TextView(this)
            tab.text = entry.name
            tab.gravity = Gravity.CENTER
            // Padding is in raw pixels, not dp.
            tab.setPadding(32, 24, 32, 24)
            // The type is stored on the tab as its tag, which selectType compares to choose the
            // highlight color.
            tab.tag = type
            tab.setOnClickListener { selectType(type) }
            mLlTypes.addView(tab)
        }
        // Uses the same rule as the tabs, so the preselection matches the first tab shown. It is
        // null when no entry has a type, and showData then posts nothing.
        selectedType = TotalCustomerHelper.pendingEntries.firstNotNullOfOrNull { it.custTypes?.firstOrNull() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.loadData()
    }

    override fun showData(data: CustomerInterestResponse) {
        response = data
        // Selecting again once the data arrives fills the label view for whichever category was
        // chosen so far.
        selectedType?.let { selectType(it) }
    }

    private fun selectType(type: Int) {
        selectedType = type
        for (i in 0 until mLlTypes.childCount) {
            // This cast relies on mLlTypes holding only the TextView tabs added in initView.
            val tab = mLlTypes.getChildAt(i) as TextView
            tab.setTextColor(ContextCompat.getColor(this,
                if (tab.tag == type) CommonR.color.br_color_ff3333 else CommonR.color.br_color_323232))
        }
        // With no response yet, or no items for the type, an empty list is posted and the view is
        // cleared.
        mLabelView.postLabels(response?.findItemsByTagId(type) ?: emptyList(), 1)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivityIfReady(Intent(activity, CustomerInterestActivity::class.java))
        }
    }
}
