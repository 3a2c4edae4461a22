/*
 * Empty-state screen of the customer referral feature, with four image buttons: cloud activation,
 * importing the phone book into customer management, sharing an activity and sharing an article.
 * Each button first checks ClickGuard.allowClick and only then acts; three of them record an event
 * code straight away. The referral bubble entity is supplied through newInstance, and the
 * share-activity button reads its activity list to choose between a picker dialog, opening one
 * entry directly, or a toast.
 */
package com.ralnevex.insurance.function.makemoney.fragment

import android.widget.ImageView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.cloudactivate.activity.CloudActivationActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.customer.ActivityInfo as CustomerReferralActivityEntity
import com.ralnevex.insurance.customer.CustomerReferralRecommendBubbleEntity
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitActivity
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.UrlRouter
import kotterknife.bindView

class CustomerReferralEmptyFragment : BaseFragment<DialogViewModel>() {
    /**
     * Set only by newInstance; if the fragment is built any other way it stays null, and the
     * share-activity button then falls through to the no-activity toast.
     */
    private var entity: CustomerReferralRecommendBubbleEntity? = null

    private val mImportPhoneBook: ImageView by bindView(R.id.import_phone_book)

    private val mCloudActivate: ImageView by bindView(R.id.cloud_activate)

    private val mShareActivity: ImageView by bindView(R.id.share_activity)

    private val mShareArticle: ImageView by bindView(R.id.share_article)

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_customer_referral_empty

    override fun onViewReady() {
        super.onViewReady()
        mCloudActivate.setOnClickListener {
            if (ClickGuard.allowClick()) {
                EventTracker.trackCode(100331)
                activity?.let { CloudActivationActivity.start(it) }
            }
        }
        mImportPhoneBook.setOnClickListener {
            if (ClickGuard.allowClick()) {
                EventTracker.trackCode(100385)
                activity?.let { startActivity(CustomerManageActivity.createIntent(it)) }
            }
        }
        mShareActivity.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val activityInfoList = entity?.activityInfoList
                val size = activityInfoList?.size ?: 0
                // The choice depends on list length. Two or more entries open
                // ShareActivityDialogFragment, which calls handleClick with the picked entry.
                // Exactly one entry is opened directly. Zero entries or a null list show a toast.
                // For example, a list of 3 entries shows the dialog.
                if (size > 1) {
                    activity?.supportFragmentManager?.let { fragmentManager ->
                        entity?.let { ShareActivityDialogFragment.show(fragmentManager, it, ::handleClick) }
                    }
                } else if (size == 1) {
                    // Only the url is checked here, not the title. The non-null assertion below
                    // holds because a null activityInfo gives a null url, isNullOrEmpty returns
                    // true, and that case goes to the toast.
                    val activityInfo = entity?.activityInfoList?.get(0)
                    if (activityInfo?.url.isNullOrEmpty()) {
                        ToastUtil2.show(this@CustomerReferralEmptyFragment, "当前没有活动")
                    } else {
                        handleClick(activityInfo!!)
                    }
                } else {
                    ToastUtil2.show(this@CustomerReferralEmptyFragment, "当前没有活动")
                }
            }
        }
        mShareArticle.setOnClickListener {
            if (ClickGuard.allowClick()) {
                EventTracker.trackCode(100333)
                activity?.run { InsuranceVisitActivity.start(this) }
            }
        }
    }

    /**
     * Shared by the single-entry path and the dialog callback, so both record event 100332 with
     * the entry id before UrlRouter.openUrlIfLoggedIn opens the entry's url.
     */
    private fun handleClick(activityInfo: CustomerReferralActivityEntity) {
        EventTracker.trackEventMap(
            100332,
            mapOf("id" to activityInfo.id)
        )
        UrlRouter.openUrlIfLoggedIn(activity, activityInfo.url)
    }

    companion object {
        /**
         * The entity is kept in a plain field, not in the fragment arguments. A null entity is
         * accepted and behaves like an empty list.
         */
        fun newInstance(entity: CustomerReferralRecommendBubbleEntity?) = CustomerReferralEmptyFragment().apply {
            this.entity = entity
        }
    }
}
