/*
 * Shows a four-tab screen of cloud-activation lists with a search box, and keeps a count on each
 * tab. Counts can arrive first as Intent extras from start(); the presenter then reloads them and
 * hands the result back through setPresenter, which updates the tabs and posts a refresh event.
 * The search keyword lives in a companion-level MutableLiveData shared by every instance, and each
 * change triggers a count reload. A tab click moves the pager, restyles all four tabs and records
 * a tracking event; initData's simulated clicks only take effect once initView has attached the
 * tab listener.
 */
package com.ralnevex.insurance.function.cloudactivate.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.cloudactivate.fragment.ActivateOuterFragment
import com.ralnevex.insurance.function.cloudactivate.widget.TriangleView
import com.ralnevex.widget.viewpager.NoScrollViewPager
import com.ralnevex.insurance.customer.ActivateCountRefreshResultEvent
import com.ralnevex.insurance.customer.CloudActivateCountEntity
import com.ralnevex.insurance.customer.CloudActivatePresenter
import com.ralnevex.insurance.customer.EmptyActionHolder
import com.ralnevex.insurance.customer.EventBusHolder
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FragmentProvider
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.PlanTabPagerAdapter
import com.ralnevex.insurance.customer.PopPanelView
import com.ralnevex.insurance.customer.SimpleTextWatcher
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActivateManagerActivity : BaseActivity<CloudActivatePresenter>(), PopPanelView {
    /**
     * Receives the loaded counts rather than a presenter. Type indices 1 to 4 map to the four tabs
     * in pager order. Afterwards it posts the same entity on the event bus so other subscribers
     * can refresh from it.
     */
    override fun setPresenter(cloudActivateCountEntity: CloudActivateCountEntity) {
        setTabCount(mTvAskForCount, 1, cloudActivateCountEntity)
        setTabCount(mTvRightActivateCount, 2, cloudActivateCountEntity)
        setTabCount(mTvLoginCustomerCount, 3, cloudActivateCountEntity)
        setTabCount(mTvValidVisitCount, 4, cloudActivateCountEntity)

        // 更新完成，发送数量刷新事件
        EventBusHolder.getDefault()
                .post(ActivateCountRefreshResultEvent(cloudActivateCountEntity))

    }

    companion object {

        /**
         * Because this sits in the companion object, it outlives any one activity and starts as
         * "". A later instance's observer therefore gets the last search as soon as it becomes
         * active.
         */
        private val searchKeyword = MutableLiveData<String>("")

        /**
         * Read-only view of the keyword, so outside code can observe it but cannot change it.
         */
        val searchKeywordLiveData: LiveData<String>
            get() = searchKeyword

        /**
         * Each count is added only when non-null, but status is always added. initData tests only
         * for t_afc, so start(a, afc = 5) shows 5, 0, 0, 0 and opens tab 1.
         */
        fun start(activity: Activity, afc: Int? = null, rac: Int? = null,
                  lcc: Int? = null, vc: Int? = null, status: Int = 1) {
            Intent(activity, ActivateManagerActivity::class.java)
                    .also {
                        if (afc != null)
                            it.putExtra("t_afc", afc)
                        if (rac != null)
                            it.putExtra("t_rac", rac)
                        if (lcc != null)
                            it.putExtra("t_lcc", lcc)
                        if (vc != null)
                            it.putExtra("t_vc", vc)
                        it.putExtra("t_st", status)
                        activity.startActivity(it)
                    }
        }

    }
    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_activate_manager

    /**
     * Lazy because the colour lookup needs the activity as a Context.
     */
    private val mTextSelectedColor by lazy {
        ContextCompat.getColor(this, R.color.br_color_335dff)
    }

    private val mTextNormalColor by lazy {
        ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_323232)
    }

    /**
     * Page index is type minus one (page 0 shows type 1). onTabClick's currentItem values and
     * setTabCount's indices rely on this order.
     */
    private val mAdapter: PlanTabPagerAdapter by lazy {
        val fragments = arrayListOf<FragmentProvider>(
                ActivateOuterFragment.newInstance(1),
                ActivateOuterFragment.newInstance(2),
                ActivateOuterFragment.newInstance(3),
                ActivateOuterFragment.newInstance(4)
        )
        PlanTabPagerAdapter(fragments, supportFragmentManager)
    }

    /**
     * Every bound view is nullable, so each use goes through a safe call and silently does nothing
     * when the view is absent.
     */
    private val mViewPager: NoScrollViewPager? by bindView(R.id.viewPager)

    private val mRlAskFor: RelativeLayout? by bindView(R.id.rl_ask_for)
    private val mAskForTriangleView: TriangleView? by bindView(R.id.ask_for_triangle_view)
    private val mTvAskFor: TextView? by bindView(R.id.tv_ask_for)
    private val mTvAskForCount: TextView? by bindView(R.id.tv_ask_for_count)
    private val mLineAskFor: View? by bindView(R.id.line_ask_for)

    private val mRlRightActivate: RelativeLayout? by bindView(R.id.rl_right_activate)
    private val mTvRightActivate: TextView? by bindView(R.id.tv_right_activate)
    private val mTvRightActivateCount: TextView? by bindView(R.id.tv_right_activate_count)
    private val mTvRightActivateTriangleView: TriangleView? by bindView(R.id.tv_right_activate_triangle_view)
    private val mLineRightActivate: View? by bindView(R.id.line_right_activate)

    private val mRlLoginCustomer: RelativeLayout? by bindView(R.id.rl_login_customer)
    private val mTvLoginCustomer: TextView? by bindView(R.id.tv_login_customer)
    private val mTvLoginCustomerCount: TextView? by bindView(R.id.tv_login_customer_count)
    private val mLoginTriangleView: TriangleView? by bindView(R.id.login_triangle_view)
    private val mLineLoginCustomer: View? by bindView(R.id.line_login_customer)

    private val mRlValidVisit: RelativeLayout? by bindView(R.id.rl_valid_visit)
    private val mTvValidVisit: TextView? by bindView(R.id.tv_valid_visit)
    private val mTvValidVisitCount: TextView? by bindView(R.id.tv_valid_visit_count)
    /**
     * This tab has no triangle view, so updateTabStyle is called for it without one.
     */
    private val mLineValidVisit: View? by bindView(R.id.line_valid_visit)


    private val mRlSearch: RelativeLayout? by bindView(R.id.rl_search)
    private val mRlClearWords: RelativeLayout? by bindView(R.id.rl_clear_search_words)
    private val mEtWords: EditText? by bindView(R.id.et_search_words)

    /**
     * One listener is shared by all four tabs; onTabClick tells them apart by comparing the
     * clicked view's identity.
     */
    private val tabClickListener = View.OnClickListener { onTabClick(it) }

    /**
     * Each branch picks the page and then restyles all four tabs, so exactly one ends up selected.
     * A view matching no branch changes nothing, but the tracking call below still runs.
     */
    private fun onTabClick(view: View?) {
        when (view) {
            mRlAskFor -> {
                mViewPager?.currentItem = 0
                updateTabStyle(mTvAskFor, mTvAskForCount, mLineAskFor, true, mAskForTriangleView)
                updateTabStyle(mTvRightActivate, mTvRightActivateCount, mLineRightActivate, false, mTvRightActivateTriangleView)
                updateTabStyle(mTvLoginCustomer, mTvLoginCustomerCount, mLineLoginCustomer, false, mLoginTriangleView)
                updateTabStyle(mTvValidVisit, mTvValidVisitCount, mLineValidVisit, false)
            }
            mRlRightActivate -> {
                mViewPager?.currentItem = 1
                updateTabStyle(mTvAskFor, mTvAskForCount, mLineAskFor, false, mAskForTriangleView)
                updateTabStyle(mTvRightActivate, mTvRightActivateCount, mLineRightActivate, true, mTvRightActivateTriangleView)
                updateTabStyle(mTvLoginCustomer, mTvLoginCustomerCount, mLineLoginCustomer, false, mLoginTriangleView)
                updateTabStyle(mTvValidVisit, mTvValidVisitCount, mLineValidVisit, false)
            }
            mRlLoginCustomer -> {
                mViewPager?.currentItem = 2
                updateTabStyle(mTvAskFor, mTvAskForCount, mLineAskFor, false, mAskForTriangleView)
                updateTabStyle(mTvRightActivate, mTvRightActivateCount, mLineRightActivate, false, mTvRightActivateTriangleView)
                updateTabStyle(mTvLoginCustomer, mTvLoginCustomerCount, mLineLoginCustomer, true, mLoginTriangleView)
                updateTabStyle(mTvValidVisit, mTvValidVisitCount, mLineValidVisit, false)
            }
            mRlValidVisit -> {
                mViewPager?.currentItem = 3
                updateTabStyle(mTvAskFor, mTvAskForCount, mLineAskFor, false, mAskForTriangleView)
                updateTabStyle(mTvRightActivate, mTvRightActivateCount, mLineRightActivate, false, mTvRightActivateTriangleView)
                updateTabStyle(mTvLoginCustomer, mTvLoginCustomerCount, mLineLoginCustomer, false, mLoginTriangleView)
                updateTabStyle(mTvValidVisit, mTvValidVisitCount, mLineValidVisit, true)
            }
        }
        // The reported type is the current page plus one, so page 2 reports 3. It falls back to 1
        // when the pager is missing.
        EventTracker.trackEventMap(100300, mapOf("oneLevelType " to (mViewPager?.currentItem?.plus(1)
                ?: 1), "twoLevelType" to 0))
    }

    /**
     * Acting only on ACTION_UP keeps a single press, which sends both down and up events, from
     * searching twice. Returning false leaves the event unconsumed, so normal key handling still
     * proceeds.
     */
    private fun onSearchKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.action == KeyEvent.ACTION_UP) {
            // setValue notifies observers even when the text is unchanged, so searching the same
            // word again still reloads the counts.
            searchKeyword.value = mEtWords?.text.toString()
            KeyboardUtils.hideSoftInput(this)
            mEtWords?.clearFocus()
        }
        return false
    }

    /**
     * Any EmptyActionHolder delivered by the bus reloads the counts on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadEvent(event: EmptyActionHolder) {
        presenter?.loadCloudActivateCount()
    }

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_title_activity_activate_manager)
        mEtWords?.hint = getString(R.string.br_m_insurance_contact_search_hint)
        mEtWords?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Reads the field's current text rather than s; the clear button shows only while
                // there is text.
                mRlClearWords?.visibility = if (mEtWords?.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        mEtWords?.setOnKeyListener{ view, keyCode, event -> onSearchKey(view, keyCode, event) }

        // Does the same as pressing Enter in the field: it commits the text as the keyword, hides
        // the keyboard and drops focus.
        mRlSearch?.setOnClickListener {
            searchKeyword.value = mEtWords?.text.toString()
            KeyboardUtils.hideSoftInput(this)
            mEtWords?.clearFocus()
        }
        // setText("") fires the watcher above, which hides this button. Setting the keyword to ""
        // then triggers a reload.
        mRlClearWords?.setOnClickListener {
            mEtWords?.setText("")
            searchKeyword.value = ""
            mEtWords?.clearFocus()
        }

        // The keyword value is not passed along here; every change simply asks the presenter to
        // reload the counts.
        searchKeyword.observe(this) {
            presenter?.loadCloudActivateCount()
        }

        mRlAskFor?.setOnClickListener(tabClickListener)
        mRlLoginCustomer?.setOnClickListener(tabClickListener)
        mRlRightActivate?.setOnClickListener(tabClickListener)
        mRlValidVisit?.setOnClickListener(tabClickListener)

        mViewPager?.run {
            adapter = this@ActivateManagerActivity.mAdapter
        }
    }

    override fun createPresenter(): CloudActivatePresenter = CloudActivatePresenter(this)

    override fun initData(bundle: Bundle?) {
        // Only t_afc's presence decides whether the extras are used. Any other missing count reads
        // as 0.
        if (intent.hasExtra("t_afc")) {
            mTvAskForCount?.text = intent.getIntExtra("t_afc", 0).toString()
            mTvRightActivateCount?.text = intent.getIntExtra("t_rac", 0).toString()
            mTvLoginCustomerCount?.text = intent.getIntExtra("t_lcc", 0).toString()
            mTvValidVisitCount?.text = intent.getIntExtra("t_vc", 0).toString()
            // Status 1 to 4 selects pages 0 to 3; status 3, for example, clicks the login-customer
            // tab and shows page 2. Any other value clicks nothing, so no tab is styled as
            // selected.
            when (intent.getIntExtra("t_st", 1)) {
                1 -> mRlAskFor?.performClick()
                2 -> mRlRightActivate?.performClick()
                3 -> mRlLoginCustomer?.performClick()
                4 -> mRlValidVisit?.performClick()
            }
        } else {
            // Without extras, the first tab is opened by default.
            mRlAskFor?.performClick()
        }
        // Always reloads; when the result arrives, setPresenter overwrites the counts taken from
        // the extras.
        presenter?.loadCloudActivateCount()
    }

    /**
     * A selected tab gets the highlight colour, bold text, a visible underline and an unrotated
     * triangle. An unselected tab gets the normal colour, regular text, an invisible underline
     * that still takes space, and a triangle turned 180 degrees.
     */
    private fun updateTabStyle(tv: TextView?, tvCount: TextView?, line: View?, selected: Boolean, triangle: TriangleView? = null) {
        tv?.setTextColor(if (selected) mTextSelectedColor else mTextNormalColor)
        tv?.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        tvCount?.setTextColor(if (selected) mTextSelectedColor else mTextNormalColor)
        tvCount?.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        line?.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        triangle?.setColor(if (selected) mTextSelectedColor else mTextNormalColor)
        triangle?.rotation = if (selected) 0.0f else 180f
    }

    /**
     * A null view is skipped. If the record for index i, or its nested count, is missing, the
     * existing text is kept. For example, with no record for type 2, that tab keeps the "0" set
     * from the extras.
     */
    private fun setTabCount(view: TextView?, i: Int, entity: CloudActivateCountEntity) {
        view ?: return
        view.text = entity.findRecord(i)?.oneLevel?.count?.toString() ?: view.text
    }
}
