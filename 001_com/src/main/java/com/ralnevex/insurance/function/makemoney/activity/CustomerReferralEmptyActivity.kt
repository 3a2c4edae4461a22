/*
 * Shows a referral screen with four image tabs, each opening a different flow, and remembers which
 * tabs the user has ever clicked so that the first unclicked one bounces. The click history is one
 * integer, kept in the selectedIndex field and in SpHelper under KEY_INDEX. Each tab owns the
 * prime at its position in tabViews, and the stored value is the product of the primes of the tabs
 * already clicked. Every click handler passes ClickGuard first. It then calls handleTabClick,
 * which updates the product and calls updateHighlight to cancel old animators and bounce the next
 * tab.
 */
package com.ralnevex.insurance.function.makemoney.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivityInfo
import com.ralnevex.insurance.customer.startBounce
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerReferralRecommendBubbleEntity
import com.ralnevex.insurance.customer.DialogViewModel
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.SpHelper
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.function.cloudactivate.activity.CloudActivationActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.makemoney.fragment.ShareActivityDialogFragment
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitActivity
import kotterknife.bindView

class CustomerReferralEmptyActivity : BaseActivity<DialogViewModel>() {

    /**
     * -1 means the value has not been loaded yet. getSelectedIndex replaces it with the stored
     * value, or with 0 when nothing is stored, so afterwards it is 0 (nothing clicked) or a
     * product of primes.
     */
    private var selectedIndex = -1
    private var referralEntity: CustomerReferralRecommendBubbleEntity? = null
    private val importPhoneBook: ImageView by bindView(R.id.import_phone_book)
    private val shareActivity: ImageView by bindView(R.id.share_activity)
    private val cloudActivate: ImageView by bindView(R.id.cloud_activate)
    private val shareArticle: ImageView by bindView(R.id.share_article)
    /**
     * The order here fixes each tab's prime: shareActivity 2, cloudActivate 3, importPhoneBook 5,
     * shareArticle 7. updateHighlight skips indexes at or beyond tabViews.size.
     */
    private val tabViews by lazy {
        mutableListOf<ImageView>().apply {
            add(shareActivity)
            add(cloudActivate)
            add(importPhoneBook)
            add(shareArticle)
        }
    }

    // 每个选项对应一个质数，点击记录保存为已点击选项质数的乘积
    private val primeNumbers = listOf(2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37)

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_customer_referral_empty
    }

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_customer_referral_title)

        cloudActivate.setOnClickListener {
            if (ClickGuard.allowClick()) {
                handleTabClick(it)
                EventTracker.trackCode(100331)
                CloudActivationActivity.start(this)
            }
        }

        importPhoneBook.setOnClickListener {
            if (ClickGuard.allowClick()) {
                handleTabClick(it)
                EventTracker.trackCode(100385)
                startActivity(CustomerManageActivity.createIntent(this))
            }
        }

        shareActivity.setOnClickListener {
            if (ClickGuard.allowClick()) {
                handleTabClick(it)
                // With two or more activities, a picker dialog opens and sends the chosen item to
                // handleClick. With exactly one activity that has a non-empty url, that activity
                // opens directly. No entity, an empty list, or a single activity without a url
                // shows a toast.
                val size = referralEntity?.activityInfoList?.size ?: 0
                if (size > 1) {
                    ShareActivityDialogFragment.show(supportFragmentManager, referralEntity!!) {
                        handleClick(it)
                    }
                } else if (size == 1) {
                    val url = referralEntity?.activityInfoList?.get(0)?.url
                    if (!url.isNullOrEmpty()) {
                        handleClick(referralEntity?.activityInfoList?.get(0)!!)
                    } else {
                        ToastUtil2.showToast(this, "当前没有活动")
                    }
                } else {
                    ToastUtil2.showToast(this, "当前没有活动")
                }
            }
        }

        shareArticle.setOnClickListener {
            if (ClickGuard.allowClick()) {
                handleTabClick(it)
                EventTracker.trackCode(100333)
                InsuranceVisitActivity.start(this)
            }
        }

        // Runs once at creation, so a tab bounces before any click. With no history the record is
        // 0, which highlights index 0, shareActivity.
        updateHighlight()
    }

    /**
     * Records the chosen activity's id, then hands its url to UrlRouter.openUrlIfLoggedIn.
     */
    private fun handleClick(activityInfo: ActivityInfo) {
        EventTracker.trackEventMap(100332, mapOf("id" to activityInfo.id))
        UrlRouter.openUrlIfLoggedIn(this, activityInfo.url)
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventTracker.trackCode(100329)
        // Uses the same extra key that start writes. The value may be null, and the share handler
        // treats null as having no activities.
        referralEntity = intent.getParcelableExtra("ddddd")
    }

    /**
     * Clicking shareActivity then importPhoneBook stores 2 × 5 = 10. A repeat click leaves 10 as it
     * is, since its prime already divides the record.
     */
    private fun handleTabClick(view: View?) {
        view ?: return
        if (tabViews.contains(view)) {
            val index = tabViews.indexOf(view)
            val primeNumber = primeNumbers[index]
            // A record of 0 means nothing has been clicked. The prime is stored as it is, because
            // multiplying it into 0 would keep the record at 0.
            if (getSelectedIndex() == 0) {
                saveClickIndex(primeNumber)
            } else if (getSelectedIndex() % primeNumber != 0) {
                val newValue = primeNumber * getSelectedIndex()
                saveClickIndex(newValue)
            }
            updateHighlight()
        }
    }

    /**
     * Writes to storage only when the value changes, but always updates the in-memory copy.
     */
    private fun saveClickIndex(index: Int) {
        if (selectedIndex != index) {
            SpHelper.getDefault().putInt(KEY_INDEX, index)
        }
        selectedIndex = index
    }

    /**
     * With nothing stored, the first call reads -1, persists 0 and returns 0. Later calls return
     * the cached field without reading storage.
     */
    private fun getSelectedIndex(): Int {
        if (selectedIndex < 0) {
            selectedIndex = SpHelper.getDefault().getInt(KEY_INDEX, -1)
        }
        if (selectedIndex < 0) {
            selectedIndex = 0
            SpHelper.getDefault().putInt(KEY_INDEX, selectedIndex)
        }
        return selectedIndex
    }

    private fun cancelAnimators() {
        tabViews.forEach {
            // Cancels any ObjectAnimator held in a tab's tag and clears the tag on every tab
            // before a new bounce starts.
            val objectAnimator = it.tag as? ObjectAnimator
            objectAnimator?.cancel()
            it.tag = null
        }
    }

    private fun updateHighlight() {
        if (primeNumbers.size < primeNumbers.size) {
            throw Exception("")
        }
        cancelAnimators()
        val selectedIndex = getSelectedIndex()
        // With a record of 10, 10 % 2 == 0 and 10 % 3 != 0, so index 1, cloudActivate, bounces.
        // With 210, all four primes divide the record, so the index stays -1 and nothing bounces.
        var highlightIndex = 0
        if (selectedIndex != 0) {
            // 找到第一个尚未点击过的选项：其质数不能整除点击记录
            highlightIndex = -1
            for ((index, primeNumber) in primeNumbers.withIndex()) {
                if (index < tabViews.size && getSelectedIndex() % primeNumber != 0) {
                    highlightIndex = index
                    break
                }
            }
        }
        if (highlightIndex == -1) {
            return
        }
        startBounce(tabViews[highlightIndex])
    }

    companion object {
        private const val KEY_INDEX = "CustomerReferralEmptyActivityClickHistory"

        /**
         * Puts the entity under the key that initData reads. A null entity is allowed.
         */
        fun start(context: Context, entity: CustomerReferralRecommendBubbleEntity?) {
            val intent = Intent(context, CustomerReferralEmptyActivity::class.java)
            intent.putExtra("ddddd", entity)
            context.startActivity(intent)
        }

        /**
         * After the key is removed, a new instance's getSelectedIndex reads -1 and restarts at 0.
         * An instance that is already open keeps its cached non-negative field.
         */
        fun clearClickHistory() {
            SpHelper.getDefault().remove(KEY_INDEX)
        }
    }

}
