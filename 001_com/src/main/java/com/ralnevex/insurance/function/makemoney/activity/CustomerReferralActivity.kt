/*
 * Shows a customer referral screen as a horizontally paged card carousel, one page per customer
 * plus one extra. It is launched through the companion `start`, which puts the response entity
 * into the intent extras. `initData` reads those extras and hands the entity to `bindData`, which
 * wraps each customer in a `MutableLiveData`, builds the adapter and wires up the page-change
 * tracking. EventBus phone-call events and `updateVisitCount` later change entries in place and
 * re-post them, so observers of `getPageLiveData` see the new state.
 */
package com.ralnevex.insurance.function.makemoney.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.shared.CardPageTransformer
import com.ralnevex.insurance.customer.CustomerReferralInfoEntity as CustomerMakeMoneyEntity
import com.ralnevex.insurance.customer.ReferralPagerAdapter as CustomerReferralAdapter
import com.ralnevex.insurance.customer.HealthCoinPresenter as CustomerReferralPresenter
import com.app.CustomerReferralView
import com.app.MarginItemDecoration
import com.app.PhoneCallUpdateEvent
import com.app.ReferralErrorEvent
import com.ralnevex.insurance.customer.ClickGuard.isValidClick
import com.evtelin.EventTracker.trackCode
import com.evtelin.EventTracker.trackEventMap
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.activity.ClueCustomerActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordActivity
import com.ralnevex.insurance.customer.CustomerReferralResponseEntity
import com.ralnevex.lib_dimens.R as DimenR
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import splitties.activities.start
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.withExtras
import splitties.intents.ActivityIntentSpec
import splitties.intents.activitySpec

class CustomerReferralActivity : BaseActivity<CustomerReferralPresenter>(), CustomerReferralView {

    private val mTotal by bindView<TextView>(R.id.total)
    private val mCurrent by bindView<TextView>(R.id.current)
    private val mSeeAll by bindView<TextView>(R.id.see_all)
    private val mViewPager by bindView<ViewPager2>(R.id.viewPager)
    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_customers_referral
    override fun getContentView(): View? = mLoadingTarget
    private val mLoadingTarget by bindView<LinearLayout>(R.id.loadingTarget)
    override fun createPresenter(): CustomerReferralPresenter = CustomerReferralPresenter(this)

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_customer_referral_title)
        titleBarView.setActionTextRes(R.string.br_m_insurance_customer_visit_records_details_subtitle) {
            if (isValidClick()) {
                trackCode(100318)
                CustomerVisitRecordActivity.start(this@CustomerReferralActivity)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // `withExtras` exposes `ExtrasSpec` backed by this activity's intent extras, so `data` is
        // the entity put there by `start`.
        withExtras(ExtrasSpec) { bindData(data) }
    }

    /**
     * Holds one LiveData per customer, in list order, so a page index maps directly onto a
     * customer index. `bindData` appends to it and never clears it.
     */
    private val pageData: MutableList<MutableLiveData<CustomerMakeMoneyEntity>> = ArrayList()

    @SuppressLint("SetTextI18n")
    override fun bindData(data : CustomerReferralResponseEntity) {
        // `start` launches this screen only when the list has at least one entry, so the assertion
        // expects that launch path.
        val customerList  = data.customerMakeMoneyInfoList!!
        customerList.forEach { pageData.add(MutableLiveData(it)) }
        // The total counts the extra page as well, so three customers show "4".
        mTotal.text = (customerList.size + 1).toString()
        mCurrent.text = "1"
        mSeeAll.setOnClickListener {
            if (isValidClick()) {
                trackCode(100319)
                ClueCustomerActivity.start(this, getString(R.string.br_m_insurance_customer_clue_list_title))
            }
        }

        val strategy = CardPageTransformer()
        strategy.setEnabled(false)
        mViewPager.offscreenPageLimit = 2

        val compositePageTransformer = CompositePageTransformer()
        // Page transforms are delegated to a `CardPageTransformer` that has `setEnabled(false)`
        // called on it first.
        compositePageTransformer.addTransformer { page, position -> strategy.transformPage(page, position) }

        val offset: Int = resources.getDimensionPixelSize(DimenR.dimen.x90)
        // Each page shifts against its scroll position. A page at position 1 moves left by
        // `offset` pixels and one at -1 moves right, which pulls the neighbouring cards partly
        // into view.
        compositePageTransformer.addTransformer { page, position ->
            page.translationX = -offset * position
        }
        mViewPager.setPageTransformer(compositePageTransformer)
        mViewPager.addItemDecoration(MarginItemDecoration(resources.getDimensionPixelSize(DimenR.dimen.x50)))


        // 页数比客户数多一页
        val pageTotal = customerList.size + 1
        val time = data.time?: System.currentTimeMillis()
        val recommendBubbleEntity = data.recommendBubbleEntity
        val adapter = CustomerReferralAdapter(this, pageTotal, time, recommendBubbleEntity)

        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The adapter turns the ViewPager position into a customer index before it is
                // shown or looked up.
                val realPosition = adapter.getRealPosition(position)
                mCurrent.text = (realPosition + 1).toString()

                // `getOrNull` returns null for any index outside `pageData`, and then the tracking
                // call and `deleteRecord` are both skipped.
                val liveData = getPageLiveData(realPosition)
                liveData?.value?.let { customerMakeMoneyEntity ->
                    trackEventMap(
                        100317,
                        mapOf("type" to (customerMakeMoneyEntity.wordsEntity?.type ?: 0))
                    )
                    presenter?.deleteRecord(customerMakeMoneyEntity.customerId)
                }
            }
        })

        mViewPager.adapter = adapter
        // This jumps to the adapter's start page without animation. It has to come after the
        // adapter is assigned, because `setCurrentItem` works on the current adapter's items.
        mViewPager.setCurrentItem(adapter.getStartPosition(), false)
    }

    fun updateVisitCount(customerId: Long, count: Int) {
        // The entity is changed in place and then set again as the value. `setValue` dispatches to
        // observers even when the object is the same one, and it must run on the main thread.
        pageData.forEach { data ->
            val customer = data.value ?: return@forEach
            if (customer.customerId == customerId) {
                customer.remindStatus = count
                data.value = customer
            }
        }
    }

    /**
     * 更新已拨打电话状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(updateEvent: PhoneCallUpdateEvent) {
        // Events without a customer id are ignored. Every entry with a matching id is marked as
        // called, with `phoneVisitStatus` set to 1.
        val customerId = updateEvent.customerId?: return
        pageData.forEach { data ->
            val customer = data.value ?: return@forEach
            if (customer.customerId == customerId) {
                customer.phoneVisitStatus = 1
                data.value = customer
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onErrorEvent(errorEvent: ReferralErrorEvent) {
        throw NullPointerException()
    }

    /**
     * This returns a read-only view of a page's data, or null when `realPosition` is out of range.
     */
    fun getPageLiveData(realPosition: Int): LiveData<CustomerMakeMoneyEntity>? {
        return pageData.getOrNull(realPosition)
    }

    /**
     * Delegating to `activitySpec(ExtrasSpec)` ties the intent built by `context.start` to
     * `ExtrasSpec`.
     */
    companion object : ActivityIntentSpec<CustomerReferralActivity, ExtrasSpec> by activitySpec(ExtrasSpec) {
        /**
         * 拉起页面的时候需要明确是否有数据
         */
        fun start(context: Context, data: CustomerReferralResponseEntity) {
            val customerMakeMoneyInfoList = data.customerMakeMoneyInfoList
            // A null or empty customer list means no screen is started, and nothing is reported
            // back to the caller.
            if ((customerMakeMoneyInfoList?.size ?: 0) > 0) {
                context.start(CustomerReferralActivity) { extrasSpec -> extrasSpec.data = data }
            }
        }
    }

    object ExtrasSpec : BundleSpec() {
        /**
         * The entity is stored in and read back from the intent extras through the bundle
         * delegate.
         */
        var data: CustomerReferralResponseEntity by bundle()
    }
}
