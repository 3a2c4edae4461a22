/*
 * Hosts a customer's detail page. A header is fed by the presenter's stateLive, and a ViewPager2
 * of four tabs shares the presenter's detail, list and status LiveData through
 * CustomerDetailsPagerAdapter. The customer id is read lazily from the intent and passed to
 * DetailPresenter. The presenter is told of each resume, picks the tab through onIndexSelected and
 * toggles the pager through show and hide. The static start methods work out an id, a context and,
 * where one can be found, a fragment or activity that receives the result under REQUEST_CODE.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CustomerDetailsPagerAdapter
import com.ralnevex.insurance.customer.DetailPresenter
import com.ralnevex.insurance.customer.DetailView
import com.ralnevex.insurance.function.customer.detail.widget.CustomerDetailHeaderView
import kotterknife.bindOptionalView

/**
 * A customer's detail: the header with the customer's name, photo, tags and coins, and the tabs
 * of clues, moments, follow-ups and description. The server says which tab opens first; a caller
 * that edits a meeting opens the follow-up tab.
 */
class CustomerDetailActivity : BaseActivity<DetailPresenter>(), DetailView {

    private val mHeader: CustomerDetailHeaderView? by bindOptionalView(R.id.customer_detail_header)
    private val mTabLayout: TabLayout? by bindOptionalView(R.id.customer_detail_tabs)
    private val mViewPager: ViewPager2? by bindOptionalView(R.id.customer_detail_pager)

    /**
     * A missing extra gives 0. The value is lazy, so the intent is read only when createPresenter
     * or initView first needs it.
     */
    private val customerId: Long by lazy { intent.getLongExtra(KEY_CUSTOMER_ID, 0L) }
    private var pagerAdapter: CustomerDetailsPagerAdapter? = null

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_customer_detail

    override fun createPresenter(): DetailPresenter = DetailPresenter(customerId, this)

    /** The pages take the loading and error states. */
    override fun getContentView(): View? = mViewPager

    override fun initView() {
        // Without the pager nothing is set up, the tabs included.
        val pager = mViewPager ?: return
        // The adapter takes the presenter's LiveData, so the presenter must already exist here; if
        // it is null, the pages get null sources.
        val adapter = CustomerDetailsPagerAdapter(
            TAB_COUNT, this, customerId,
            presenter?.detailLive, presenter?.listLive, presenter?.statusLive
        )
        pagerAdapter = adapter
        pager.adapter = adapter
        // The mediator names each tab from the adapter's title for that position and keeps the tab
        // and page selection in step.
        mTabLayout?.let { tabs ->
            TabLayoutMediator(tabs, pager) { tab, position ->
                tab.setText(adapter.getTitleResId(position))
            }.attach()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.stateLive?.observe(this) { state -> mHeader?.setData(state) }
        // The edit-meeting flag jumps straight to the follow-up tab; a later onIndexSelected call
        // can still move it.
        if (intent.getBooleanExtra(KEY_EDIT_MEET, false)) {
            selectManageTab()
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter is told of every resume, not only the first.
        presenter?.onResume()
    }

    override fun show() {
        mViewPager?.visibility = View.VISIBLE
        mTabLayout?.visibility = View.VISIBLE
    }

    override fun hide() {
        // INVISIBLE keeps the views' space in the layout, unlike GONE.
        mViewPager?.visibility = View.INVISIBLE
        mTabLayout?.visibility = View.INVISIBLE
    }

    override fun onIndexSelected(index: Int) {
        // Indexes outside 0..3 are dropped and leave the current tab as it is.
        if (index in 0 until TAB_COUNT) {
            mViewPager?.setCurrentItem(index, false)
        }
    }

    /** Shows the follow-up (manage) tab. */
    fun selectManageTab() {
        // Moves without a smooth scroll, so the tab shows at once.
        mViewPager?.setCurrentItem(MANAGE_TAB, false)
    }

    companion object {
        private const val KEY_CUSTOMER_ID = "customer_id"
        private const val KEY_EDIT_MEET = "is_edit_meet"
        private const val KEY_FROM_MESSAGE = "from_message"
        /**
         * The request code under which a result host receives the detail's result.
         */
        const val REQUEST_CODE = 0x1D01

        /** Clue, moments, follow-ups and description. */
        private const val TAB_COUNT = 4
        /**
         * Index 2 in the order clue, moments, follow-ups, description.
         */
        private const val MANAGE_TAB = 2

        /**
         * Opens the detail of the customer. The first argument is where it is opened from (an
         * activity, fragment, view or context); a fragment or activity given as fragment, owner or
         * listener gets the result when the detail closes, so it can refresh. isEditMeet opens the
         * follow-up tab.
         */
        @JvmStatic
        fun start(
            activity: Any? = null,
            customerId: Long? = null,
            isEditMeet: Boolean = false,
            showInfoConfirm: Boolean = false,
            owner: Any? = null,
            isFromAi: Boolean = false,
            fromContact: Boolean = false,
            context: Context? = null,
            customId: Long? = null,
            custId: Long? = null,
            fragment: Fragment? = null,
            mvpView: Any? = null,
            listener: Any? = null,
            callback: Any? = null,
            lifecycleOwner: Any? = null,
            customerVisit: Any? = null,
            progressView: Any? = null,
            isWarningList: Boolean = false,
            exponentList: Boolean = false,
            visitTodayListNew: Boolean = false,
            fromVisitRecord: Boolean = false,
            isVisitRecord: Boolean = false,
            isFromM: Boolean = false
        ) {
            // The first non-null of the three id parameters wins; with none, nothing starts. For
            // example, customId 5 and custId 9 with no customerId opens customer 5.
            val id = customerId ?: customId ?: custId ?: return
            // The context is taken from context, then activity, then the fragment, then owner,
            // each through contextOf; if none gives one, nothing starts.
            val ctx = context ?: contextOf(activity) ?: fragment?.context ?: contextOf(owner) ?: return
            val intent = Intent(ctx, CustomerDetailActivity::class.java)
                .putExtra(KEY_CUSTOMER_ID, id)
                .putExtra(KEY_EDIT_MEET, isEditMeet)
            // A fragment passed as fragment always receives the result. Otherwise the first of
            // owner, listener, callback, customerVisit, mvpView, lifecycleOwner and activity that
            // is a Fragment or Activity does, in that order.
            val resultHost = fragment ?: listOf(owner, listener, callback, customerVisit, mvpView, lifecycleOwner, activity)
                .firstOrNull { it is Fragment || it is Activity }
            // A fragment that is not added starts nothing at all. With no host, the detail opens
            // without a result.
            when (resultHost) {
                is Fragment -> if (resultHost.isAdded) resultHost.startActivityForResult(intent, REQUEST_CODE)
                is Activity -> resultHost.startActivityForResult(intent, REQUEST_CODE)
                else -> {
                    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context.
                    if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ctx.startActivity(intent)
                }
            }
        }

        /**
         * A shorter form that folds customId or custId into the customer id and passes fragment
         * and listener on for the result host.
         */
        @JvmStatic
        fun start7(
            activity: Any? = null,
            customId: Long? = null,
            isEditMeet: Boolean = false,
            showInfoConfirm: Boolean = false,
            owner: Any? = null,
            isFromAi: Boolean = false,
            fromContact: Boolean = false,
            custId: Long? = null,
            fragment: Fragment? = null,
            listener: Any? = null
        ) = start(
            activity, customId ?: custId, isEditMeet, showInfoConfirm, owner, isFromAi, fromContact,
            fragment = fragment, listener = listener
        )

        /** Opens the detail of the customer from a message, which asks to add a remark name. */
        @JvmStatic
        fun startForNicknameAdd(
            context: Context,
            customerId: Long,
            progressView: Any? = null,
            fromMessage: Boolean = false
        ) {
            val intent = Intent(context, CustomerDetailActivity::class.java)
                .putExtra(KEY_CUSTOMER_ID, customerId)
                .putExtra(KEY_FROM_MESSAGE, fromMessage)
            // There is no result host here, so the caller gets no result; the new-task rule is the
            // same as in start.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * A Context, Fragment or View gives its context; a detached fragment gives null, and the
         * caller's chain moves on to the next candidate.
         */
        private fun contextOf(any: Any?): Context? = when (any) {
            is Context -> any
            is Fragment -> any.context
            is View -> any.context
            else -> null
        }
    }
}
