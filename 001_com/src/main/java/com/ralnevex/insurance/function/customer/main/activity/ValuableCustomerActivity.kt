/*
 * Shows three customer counts (like-read, like-forward, like-use) as tappable rows, each opening a
 * list screen for its own ValuableCustomerType, and a title-bar action that opens the interest
 * screen. initView wires every click handler and then asks the presenter to load data. The
 * presenter answers through onContactConfig, which formats each count and starts a bounce on its
 * row. Every click goes through ClickGuard first.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.interest.activity.CustomerInterestActivity
import com.ralnevex.insurance.function.customer.main.entity.ValuableCustomerType
import com.ralnevex.insurance.customer.startBounce
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContactConfigView
import com.ralnevex.insurance.customer.CountFormatter3
import com.evtelin.EventTracker as DataUploadManager
import com.ralnevex.insurance.customer.NotificationPresenter
import com.ralnevex.insurance.customer.ValuableCustomerEntity
import com.ralnevex.insurance.customer.startActivityIfReady
import kotterknife.bindView
import com.ralnevex.common.R as CommonR

/**
 * Implementing ContactConfigView lets the presenter built in createPresenter call back into
 * onContactConfig.
 */
class ValuableCustomerActivity : BaseActivity<NotificationPresenter>(), ContactConfigView {
    val mLikeReadNum: TextView by bindView(R.id.likeReadNum)
    val mLikeReadUnit: TextView by bindView(R.id.likeReadUnit)
    val mLikeRead: LinearLayout by bindView(R.id.likeRead)
    val mLikeForwardNum: TextView by bindView(R.id.likeForwardNum)
    val mLikeForwardUnit: TextView by bindView(R.id.likeForwardUnit)
    val mLikeForward: LinearLayout by bindView(R.id.likeForward)
    val mLikeUseNum: TextView by bindView(R.id.likeUseNum)
    val mLikeUseUnit: TextView by bindView(R.id.likeUseUnit)
    val mLikeUse: LinearLayout by bindView(R.id.likeUse)
    val mScrollView: NestedScrollView by bindView(R.id.scrollView)

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_valuable_customer

    companion object {
        /**
         * Opens the screen through startActivityIfReady instead of calling startActivity directly.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, ValuableCustomerActivity::class.javaObjectType)
            activity.startActivityIfReady(intent)

        }

    }

    /**
     * The digits come from CountFormatter3, while the unit string switches at 10000. For example,
     * 9999 gets br_report_person and 10000 gets br_report_person_long.
     */
    fun bindCount(num: Int, numView: TextView, unitView: TextView) {
        numView.text = CountFormatter3.format(num)
        unitView.setText(if (num < 10000) CommonR.string.br_report_person else CommonR.string.br_report_person_long)
    }

    override fun initView() {
        // Resolve all bound views up front
        mLikeForward
        mLikeRead
        mLikeUse
        mLikeForwardNum
        mLikeForwardUnit
        mLikeReadNum
        mLikeReadUnit
        mLikeUseNum
        mLikeUseUnit
        titleBarView.setTitle(R.string.br_m_insurance_customer_valuable_title)
        titleBarView.setActionTextRes(R.string.br_m_insurance_customer_interest_title) {
            // When allowClick returns false, the tap is dropped, so no event is tracked and no
            // screen is opened.
            if (!ClickGuard.allowClick()) return@setActionTextRes
            DataUploadManager.trackEventMap(100157, mapOf("source" to 1))
            CustomerInterestActivity.start(this)
        }
        // Each row passes its own ValuableCustomerType, so all three rows share one list screen.
        mLikeRead.setOnClickListener { if (ClickGuard.allowClick()) ValuableCustomerListActivity.start(ValuableCustomerType.LIKE_READ, this) }
        mLikeForward.setOnClickListener { if (ClickGuard.allowClick()) ValuableCustomerListActivity.start(ValuableCustomerType.LIKE_FORWARD, this) }
        mLikeUse.setOnClickListener { if (ClickGuard.allowClick()) ValuableCustomerListActivity.start(ValuableCustomerType.LIKE_USE, this) }
        // Loading starts only after the handlers are set. If mPresenter is null, nothing loads and
        // the counts stay unbound.
        mPresenter?.loadData()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * The forward row is fed from likeShareCount. Each row bounces only after its own count is
     * bound.
     */
    override fun onContactConfig(entity: ValuableCustomerEntity) {
        bindCount(entity.likeReadCount, mLikeReadNum, mLikeReadUnit)
        startBounce(mLikeRead)
        bindCount(entity.likeShareCount, mLikeForwardNum, mLikeForwardUnit)
        startBounce(mLikeForward)
        bindCount(entity.likeUseCount, mLikeUseNum, mLikeUseUnit)
        startBounce(mLikeUse)
    }

    override fun createPresenter(): NotificationPresenter {
        return NotificationPresenter(this)
    }

    /**
     * The scroll view, not the whole layout, is handed to the base class as the content view.
     */
    override fun getContentView(): View? {
        return mScrollView
    }
}
