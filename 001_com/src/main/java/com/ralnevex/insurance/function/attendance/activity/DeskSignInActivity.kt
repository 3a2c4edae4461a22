/*
 * Shows one sign-in activity: a header with its title, sign-in count and time status, a search
 * box, a scan button, and a ViewPager of sign-up and sign-in lists. The presenter is built from
 * the "id" and "scan_uid" extras, and initView asks it to load. Its results come back through
 * setData, which builds the pager and header, and through onSelected, which decides whether
 * scanning is open. Search text is kept in keyword and sent over the event bus as a TextWrapper or
 * TextWrapper2, chosen by the current page. setData reads scanEnabled as it stands when it runs,
 * and onPageChanged reads the signUpEnabled value that setData derives.
 */
package com.ralnevex.insurance.function.attendance.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.shared.CloseActivityEvent
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.EventBusHelper
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.HealthCardRecordPresenter
import com.ralnevex.insurance.customer.ItemType
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.PlanTabPagerAdapter
import com.ralnevex.insurance.customer.ScanActivityListFragment
import com.ralnevex.insurance.customer.SelectionListener2
import com.ralnevex.insurance.customer.TextWrapper
import com.ralnevex.insurance.customer.TextWrapper2
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.function.attendance.fragment.SignInListFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotterknife.bindView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's SelectionListener2, receiving data through setData and onSelected, and
 * as the single click handler for every tappable view wired in initData.
 */
class DeskSignInActivity : BaseActivity<HealthCardRecordPresenter>(), SelectionListener2,
    View.OnClickListener {

    private val mLlScan by bindView<LinearLayout>(R.id.ll_scan)
    private val mIvScan by bindView<ImageView>(R.id.iv_scan)
    private val mTvScan by bindView<TextView>(R.id.tv_scan)
    private val mIvEmptyTip by bindView<ImageView>(R.id.iv_empty_tip)
    private val mRlActivitySignIn by bindView<RelativeLayout>(R.id.rl_activity_sign_in)
    private val mActivityTitle by bindView<TextView>(R.id.tv_activity_title)
    private val mActivitySignInNum by bindView<TextView>(R.id.tv_activity_sign_in_num)
    private val mActivityStatus by bindView<TextView>(R.id.tv_activity_status)
    private val mCoordinatorLayout by bindView<CoordinatorLayout>(R.id.coordinator_layout)
    private val mEtNameOrPhone by bindView<EditText>(R.id.et_name_or_phone)
    private val mIvSearch by bindView<ImageView>(R.id.iv_search)
    private val mLlSignInNum by bindView<LinearLayout>(R.id.ll_sign_in_num)
    private val mLlSearch by bindView<LinearLayout>(R.id.ll_search)
    private val mViewPager by bindView<ViewPager>(R.id.viewPager)
    private val mTvSignUp by bindView<TextView>(R.id.tv_sign_up)
    private val mLineSignUp by bindView<View>(R.id.line_sign_up)
    private val mTvSignIn by bindView<TextView>(R.id.tv_sign_in)
    private val mLineSignIn by bindView<View>(R.id.line_sign_in)
    private val mRlSignUp by bindView<RelativeLayout>(R.id.rl_sign_up)
    private val mRlSignIn by bindView<RelativeLayout>(R.id.rl_sign_in)
    private val mLlTab by bindView<LinearLayout>(R.id.container)

    /**
     * Replaced by a new adapter, with new fragment instances, on every setData call.
     */
    var pagerAdapter: PlanTabPagerAdapter? = null

    /**
     * Follows the edit text through the TextWatcher. It is null until the first edit, and search
     * refuses both null and empty values.
     */
    private var keyword: String? = null
    var signInDetail: ItemType? = null
    /**
     * Read from the "show_tab" extra. True gives two pages (scan activity list, then sign-in
     * list); false gives only the sign-in list.
     */
    var showTab: Boolean = false
    var signInNum = 0L
    /**
     * Set to true by setData. While it is false, the tab labels show plain words without counts.
     */
    var hasData = false
        private set
    private var scanClosed = false
    var signUpNum = 0L
    /**
     * Set to true when a search is posted, and cleared again when the header is rebound in
     * setData.
     */
    var loading = false
    var signUpClosed = false
    /**
     * Index of the page on screen. search uses it to pick which event type to post.
     */
    private var tabIndex = 0
    /**
     * Starts as true, so a sign-up state derived before any onSelected call treats scanning as
     * open.
     */
    private var scanEnabled = true
    /**
     * Filled from the "id" extra in initView; 0 when the extra is missing.
     */
    private var activityId: Long? = 0L
    /**
     * Derived in setData. When false, onPageChanged shows the empty tip image.
     */
    private var signUpEnabled = true

    override fun getLayoutId2() = R.layout.br_m_insurance_activity_desk_sign_in

    /**
     * Skin-dependent colour, resolved on first access through this activity.
     */
    private val mTextSelectedColor by lazy {
        ContextCompatHelper.getSkinColor(this, R.color.br_m_insurance_colorPrimary)
    }

    private val mTextNormalColor by lazy {
        ContextCompat.getColor(InsuranceApplication.application, com.ralnevex.common.R.color.br_color_000000)
    }

    /**
     * Missing extras default to 0 for both the activity id and the scan uid.
     */
    override fun createPresenter() =
        HealthCardRecordPresenter(
            this,
            intent.getLongExtra("id", 0L),
            intent.getLongExtra("scan_uid", 0L)
        )

    fun hasToolbar() = true

    override fun getContentView(): View? = mCoordinatorLayout

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code passed to the scan screen in onClick. Only a successful result
        // reloads the data.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            presenter?.refresh()
        }
    }

    /**
     * ClickGuard throttles repeated taps. Every return path still calls trackViewOnClick, so the
     * auto-tracker records each click, including dropped ones.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (v == mLlSearch) {
            search()
        } else if (v == mIvSearch) {
            KeyboardUtils.hideKeyboard(this)
            // setText("") fires the watcher, which hides the clear icon and empties keyword. The
            // REFRESH load then shows the unfiltered list again.
            mEtNameOrPhone?.setText("")
            keyword = ""
            presenter?.loadData(BasePresenter.RequestMode.REFRESH)
        } else if (v == mLlSignInNum) {
            SignInAgentListActivity.start(
                this,
                activityId ?: 0L
            )
        } else if (v == mLlScan) {
            // While the time window is closed, the tap is only tracked and nothing opens.
            if (!scanEnabled) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            EventTracker.trackCode(100407)
            // Passes request code 101, which onActivityResult matches in order to refresh after a
            // successful scan.
            SignInScanCodeActivity.startForResultWithPermission(
                this,
                activityId,
                signInDetail?.title,
                signInDetail?.canScan,
                101
            )
        } else if (v == mRlSignUp) {
            // Switching tabs also clears the search text. The page change listener then restyles
            // the tabs and sets the hint.
            KeyboardUtils.hideKeyboard(this)
            mEtNameOrPhone?.setText("")
            EventTracker.trackCode(100404)
            mViewPager?.currentItem = 0
        } else if (v == mRlSignIn) {
            KeyboardUtils.hideKeyboard(this)
            mEtNameOrPhone?.setText("")
            EventTracker.trackCode(100405)
            mViewPager?.currentItem = 1
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Stores a count clamped at zero, but the label is chosen from the raw parameter: -3 stores 0
     * and shows 0. For 1500, the 999 text has "+" inserted before each ")", so the "+" appears
     * only if the formatted resource contains a closing parenthesis.
     */
    private fun updateSignUpText(signUpNum: Long) {
        this.signUpNum = if (signUpNum >= 0) signUpNum else 0L
        mTvSignUp?.text = when {
            !hasData -> "报名"
            signUpNum < 0L -> getString(R.string.br_m_insurance_scan_sign_up, 0)
            // counts above 999 are shown as "999+"
            signUpNum > 999L -> getString(R.string.br_m_insurance_scan_sign_up, 999)
                .replace(")", "+)")
            else -> getString(R.string.br_m_insurance_scan_sign_up, signUpNum)
        }
    }

    /**
     * Same clamping and 999 cap as updateSignUpText, applied to the sign-in label and the
     * signInNum field.
     */
    private fun updateSignInText(signInNum: Long) {
        this.signInNum = if (signInNum >= 0) signInNum else 0L
        mTvSignIn?.text = when {
            !hasData -> "签到"
            signInNum < 0L -> getString(R.string.br_m_insurance_scan_sign_in, 0)
            // counts above 999 are shown as "999+"
            signInNum > 999L -> getString(R.string.br_m_insurance_scan_sign_in, 999)
                .replace(")", "+)")
            else -> getString(R.string.br_m_insurance_scan_sign_in, signInNum)
        }
    }

    override fun setNoMoreData(noMoreData: Boolean) {

    }

    override fun finishLoadMore(success: Boolean) {

    }

    /**
     * Order matters here. hasData is set first so both labels include counts, and signUpEnabled is
     * derived before onPageChanged(0), which reads it to decide on the empty tip.
     */
    override fun setData(
        data: ItemType,
        isRefresh: Boolean
    ) {
        hasData = true
        val signCount = data.count
        // A missing count block or a missing field counts as 0 for both labels.
        updateSignUpText(signCount?.applyCount ?: 0L)
        val signInNum = signCount?.signCount                //签到人数
        updateSignInText(signInNum ?: 0L)
        // A status of 0 shows the activity-deleted toast, but binding still continues.
        if (data.status == 0) {
            ToastUtil.show(getString(R.string.br_m_insurance_activity_delete))
        }
        // False only when nobody has signed in (null or 0) while scanning is open. For example,
        // signCount 0 with scanEnabled true gives false, and the empty tip then appears.
        signUpEnabled = !((signInNum == null || signInNum == 0L) && scanEnabled)
        pagerAdapter = PlanTabPagerAdapter(
            if (showTab) arrayListOf(
                ScanActivityListFragment.newInstance(
                    activityId ?: 0L
                ),
                SignInListFragment.newInstance(
                    activityId ?: 0L
                )
            ) else arrayListOf(
                SignInListFragment.newInstance(
                    activityId ?: 0L
                )
            ),
            supportFragmentManager
        )
        // Setting a new adapter does not fire onPageSelected, so the page change handling is
        // called by hand below.
        mViewPager?.adapter = pagerAdapter
        // A new adapter starts on page 0, so the tab index, styling and hint are reset to match it.
        tabIndex = 0
        onPageChanged(0)
        val startTime = data.startTime                  //开始时间
        val endTime = data.endTime                      //结束时间
        val currentTime = data.currentTime              //当前时间
        val title = data.title                          //活动标题
        val totalMember = data.count?.signCount?.toInt()//签到人数
        // True when both lists are null or empty. Both branches render the same title, count,
        // background and status text; only the point where loading is cleared differs.
        val isUpComing =
            data.signUpList.isNullOrEmpty() && data.signInList.isNullOrEmpty()
        if (isUpComing) bindActivityStatus(
            startTime,
            endTime,
            currentTime,
            title,
            totalMember
        ) else refreshActivityStatus(
            startTime,
            endTime,
            currentTime,
            title,
            totalMember
        )
    }

    override fun finishRefresh(success: Boolean) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Keeps tabIndex and the tab styling in step with swipes as well as tab taps.
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                tabIndex = position
                onPageChanged(position)
            }
        })
        mEtNameOrPhone?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Skips text that already equals keyword, such as a programmatic setText with the
                // same value. Otherwise keyword follows the text, and the clear icon is shown only
                // when the text is non-empty.
                if (s.toString() == keyword) return
                if (s.isNullOrEmpty()) {
                    mIvSearch?.visibility = View.GONE
                    keyword = ""
                } else {
                    mIvSearch?.visibility = View.VISIBLE
                    keyword = s.toString()
                }
            }
        })
        // Enter or the search key runs search on key-up only, so one press searches once.
        // Returning false leaves the key to the EditText's own handling.
        mEtNameOrPhone?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)
                if (event.action == KeyEvent.ACTION_UP) {
                    search()
                }
            return@setOnKeyListener false
        }
        // All six views route to onClick, which tells them apart by identity.
        mLlSearch?.setOnClickListener(this)
        mIvSearch?.setOnClickListener(this)
        mLlSignInNum?.setOnClickListener(this)
        mLlScan?.setOnClickListener(this)
        mRlSignUp?.setOnClickListener(this)
        mRlSignIn?.setOnClickListener(this)
    }

    override fun initView() {
        titleBarView.setTitle(getString(R.string.br_m_insurance_desk_activity_data))
        // activityId and showTab must be read before loadData, because setData uses both to build
        // the pages.
        activityId = intent.getLongExtra("id", 0L)
        showTab = intent.getBooleanExtra("show_tab", false)
        // The tab bar is hidden when there is only one page.
        mLlTab?.visibility = if (showTab) View.VISIBLE else View.GONE
        presenter?.loadData()
    }

    /**
     * Nothing is posted for an empty keyword; a toast is shown instead. Page 0 of the two-page
     * layout gets a TextWrapper. Every other case, including the single-page layout, gets a
     * TextWrapper2.
     */
    private fun search() {
        KeyboardUtils.hideKeyboard(this)
        if (keyword.isNullOrEmpty()) {
            ToastUtil.show(getString(R.string.br_m_insurance_please_input_name_phone_num))
            return
        }
        loading = true
        if (showTab) {
            if (tabIndex == 0) {
                EventBusHelper.post(TextWrapper(keyword))
            } else {
                EventBusHelper.post(TextWrapper2(keyword))
            }
        } else {
            EventBusHelper.post(TextWrapper2(keyword))
        }
    }

    /**
     * With tabs, the empty tip shows only on page 1 and only when signUpEnabled is false. Without
     * tabs, page 0 is the sign-in list, so the tip shows there when signUpEnabled is false. The
     * sign-up-specific hint is used only for page 0 of the two-page layout.
     */
    private fun onPageChanged(position: Int) {
        setTabSelected(mTvSignUp, mLineSignUp, position == 0)
        setTabSelected(mTvSignIn, mLineSignIn, position == 1)
        if (position == 1) {
            mIvEmptyTip?.visibility = if (signUpEnabled) View.GONE else View.VISIBLE
            mEtNameOrPhone?.hint = getString(R.string.br_m_insurance_please_input_name_phone_num)
        } else {
            mIvEmptyTip?.visibility =
                if (!showTab && !signUpEnabled) View.VISIBLE else View.GONE
            if (!showTab) {
                mEtNameOrPhone?.hint = getString(R.string.br_m_insurance_please_input_name_phone_num)
            } else {
                mEtNameOrPhone?.hint =
                    getString(R.string.br_m_insurance_please_input_sign_up_name_phone_num)
            }
        }
    }

    /**
     * Sizes are dimension resources applied as raw pixels. INVISIBLE, unlike GONE, keeps the
     * indicator's space, so the tab layout does not shift.
     */
    private fun setTabSelected(tab: TextView?, indicator: View?, selected: Boolean) {
        tab?.setTextColor(if (selected) mTextSelectedColor else mTextNormalColor)
        if (selected) {
            tab?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x32)
            )
            indicator?.visibility = View.VISIBLE
        } else {
            tab?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x30)
            )
            indicator?.visibility = View.INVISIBLE
        }
    }

    /**
     * leadMinutes opens scanning early. With startTime 1,000,000 and leadMinutes 10, leadTime is
     * 600,000 and the window opens after 400,000. The "+1" makes the test strict, so currentTime
     * 400,000 is closed, 400,001 is open, and endTime itself is closed.
     */
    override fun onSelected(item: ItemType) {
        signInDetail = item
        val leadTime = (item?.leadMinutes?.toLong() ?: 0L) * 60 * 1000
        val startTime = signInDetail?.startTime?.minus(leadTime) ?: 0L
        val endTime = signInDetail?.endTime ?: 0L
        val currentTime = signInDetail?.currentTime ?: 0L
        // The open state uses the skin's primary colours and the red icon; the closed state uses
        // grey with a white icon and white text.
        if (startTime + 1 <= currentTime && currentTime < endTime) {
            scanEnabled = true
            mLlScan?.setBackgroundColor(
                ContextCompatHelper.getSkinColor(
                    this,
                    R.color.br_m_insurance_bg_activity_scan
                )
            )
            mIvScan?.setImageResource(R.mipmap.br_m_insurance_ic_activity_scan_red)
            mTvScan?.setTextColor(
                ContextCompatHelper.getSkinColor(
                    this,
                    R.color.br_m_insurance_colorPrimary
                )
            )
        } else {
            scanEnabled = false
            mLlScan?.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    com.ralnevex.common.R.color.br_color_cccccc
                )
            )
            mIvScan?.setImageResource(R.mipmap.br_m_insurance_ic_activity_scan_white)
            mTvScan?.setTextColor(
                ContextCompat.getColor(
                    InsuranceApplication.application,
                    android.R.color.white
                )
            )
        }
        mTvScan?.text = getString(R.string.br_m_insurance_scan_qr_code)
        // Sign-up stays open past endTime by durationHours. It also
        // requires the same strict start as scanning.
        signUpClosed = !(currentTime < (signInDetail?.durationHours?.toLong()
                ?: 0L) * 60 * 60 * 1000 + endTime && startTime + 1 <= currentTime)
        // Always the negation of the scanEnabled value set above.
        scanClosed = !(startTime + 1 <= currentTime && currentTime < endTime)
    }

    /**
     * A status is shown only when all three times are non-null. The middle branch needs startTime
     * < currentTime < endTime. A currentTime exactly equal to startTime or endTime matches no
     * branch, so the previous background and status text stay on screen.
     */
    private fun refreshActivityStatus(
        startTime: Long?,
        endTime: Long?,
        currentTime: Long?,
        activityTitle: String?,
        count: Int?
    ) {
        mActivityTitle?.text = activityTitle
        // A null count formats as "null" inside the prefix string.
        mActivitySignInNum?.text =
            getString(R.string.br_m_insurance_sign_in_activity_item_num_prefix, count?.toString())
        loading = false
        if (currentTime != null && startTime != null && endTime != null) {
            when {
                currentTime in (startTime + 1) until endTime -> {
                    mRlActivitySignIn?.background =
                        ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_bg_sign_in_run)
                    mActivityStatus?.text =
                        getString(com.ralnevex.common.R.string.br_sign_in_list_tab_ongoing)
                }
                currentTime < startTime -> {
                    mRlActivitySignIn?.background =
                        ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_bg_sign_in_not_start)
                    mActivityStatus?.text =
                        getString(com.ralnevex.common.R.string.br_sign_in_list_tab_unstart)
                }
                currentTime > endTime -> {
                    mRlActivitySignIn?.background =
                        ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_bg_sign_in_end)
                    mActivityStatus?.text = getString(com.ralnevex.common.R.string.br_sign_in_list_tab_over)
                }
            }
        }
    }

    /**
     * Renders exactly as refreshActivityStatus does, with the same equal-time gap, but clears
     * loading only after the header is drawn.
     */
    private fun bindActivityStatus(
        startTime: Long?,
        endTime: Long?,
        currentTime: Long?,
        activityTitle: String?,
        count: Int?
    ) {
        mActivityTitle?.text = activityTitle//活动标题
        mActivitySignInNum?.text =
            getString(R.string.br_m_insurance_sign_in_activity_item_num_prefix, count?.toString())
        if (currentTime != null && startTime != null && endTime != null) {
            when {
                currentTime in (startTime + 1) until endTime -> {
                    mRlActivitySignIn?.background =
                        ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_bg_sign_in_run)
                    mActivityStatus?.text =
                        getString(com.ralnevex.common.R.string.br_sign_in_list_tab_ongoing)
                }
                currentTime < startTime -> {
                    mRlActivitySignIn?.background =
                        ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_bg_sign_in_not_start)
                    mActivityStatus?.text =
                        getString(com.ralnevex.common.R.string.br_sign_in_list_tab_unstart)
                }
                currentTime > endTime -> {
                    mRlActivitySignIn?.background =
                        ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_bg_sign_in_end)
                    mActivityStatus?.text =
                        getString(com.ralnevex.common.R.string.br_sign_in_list_tab_over)
                }
            }
        }
        loading = false
    }

    /**
     * Delivered on the main thread; any CloseActivityEvent finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: CloseActivityEvent) {
        finish()
    }

    companion object {
        /**
         * Opens the screen only while ContextCompatHelper reports the app active; otherwise it
         * shows the not-active toast. The extra keys match those read in createPresenter and
         * initView.
         */
        fun start(context: Context, id: Long, scanId: Long?, show: Boolean) {
            if (ContextCompatHelper.isAppActive(context)) {
                val intent = Intent(context, DeskSignInActivity::class.java)
                intent.putExtra("id", id)
                intent.putExtra("scan_uid", scanId)
                intent.putExtra("show_tab", show)
                context.startActivity(intent)
            } else {
                ToastUtil.showNotActive()
            }
        }
    }
}
