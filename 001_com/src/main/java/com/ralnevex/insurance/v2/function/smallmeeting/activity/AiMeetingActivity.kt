/*
 * Hosts the meeting screen: a two-page ViewPager2 (moments list at position 0, the user's own
 * posts at 1) with custom tab labels and an indicator, plus back, help and commit buttons and an
 * optional sidebar icon. start() logs the entry source and launches the screen only when the app
 * reports itself active. initView() and onNewIntent() read the same extras and either open the
 * meeting-type flow at once or only prefetch types. The isViewCreated flag and pendingPopPanel
 * work together: from the end of initView until the guide callback runs, showPopPanel() queues a
 * panel instead of showing it, and that callback then shows the queued panel or, failing that, the
 * unpublished-meeting tip.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AiMeetingDetailsDialogFragment
import com.ralnevex.insurance.customer.AiMeetingMomentsListFragment
import com.ralnevex.insurance.customer.AiMeetingUnpublishedTipDialog
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.FragmentTabAdapter2
import com.ralnevex.insurance.customer.PopPanel
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.Sidebar
import com.ralnevex.insurance.customer.SmallMeetingCache
import com.ralnevex.insurance.customer.SmallMeetingScopeDialogs
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.getBoolean
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.insurance.customer.resolveColor
import com.ralnevex.insurance.customer.showMessageAt
import com.ralnevex.insurance.v2.function.smallmeeting.fragment.AiMeetingMomentsListType
import com.ralnevex.insurance.v2.function.smallmeeting.fragment.AiMeetingMomentsMyPostFragment
import com.ralnevex.insurance.v2.function.smallmeeting.helper.AiMeetingGuideHelper
import kotterknife.bindOptionalView

class AiMeetingActivity :BaseActivity<DialogViewModel>() {
    private val mMomentsTab: TextView? by bindOptionalView(R.id.leftTab)
    private val mPostsTab: TextView? by bindOptionalView(R.id.rightTab)
    private val mIndicator: View? by bindOptionalView(R.id.indicator)
    private val mBack: View? by bindOptionalView(R.id.back)
    private val mHelp: View? by bindOptionalView(R.id.help)
    private val mCommit: View? by bindOptionalView(R.id.commit)
    private val mSideIcon: ImageView? by bindOptionalView(R.id.sideIcon)
    private val mViewPager: ViewPager2? by bindOptionalView(R.id.viewPager)

    /**
     * True only between the end of initView() and the guide's completion callback; while true,
     * showPopPanel() stores the panel rather than opening a dialog.
     */
    private var isViewCreated = false
    /**
     * Taken from the "enter_source" extra (0 when absent) and passed on to
     * SmallMeetingCache.showOrFetchTypes.
     */
    var enterSource: Int = 0
        private set
    /**
     * Holds at most one panel; a second call during the guide replaces the first, and the guide
     * callback clears it after use.
     */
    private var pendingPopPanel: PopPanel? = null

    companion object {
        /**
         * @param showMeetingType 当 showMeetingType=true 时，立即显示会议类型选择弹窗
         *                        当 showMeetingType=false 时，后台请求会议类型
         * @param enterSource 进入来源
         *     1：1.0banner位、2：2.0全部功能、3：2.0经营工具、4：活动、其他：其他
         */
        fun start(context: Context, showMeetingType: Boolean=false,enterSource:Int=0) {
            // When the app is not active, no analytics event is sent and no activity starts; only
            // the no-network toast shows.
            if (BrBaseModuleApplication.getApplication().isAppActive()) {
                // Codes 1 to 4 map to their own labels; 0 (the default) and any other value fall
                // into the last branch.
                showMessageAt("EnterAIMeeting", mapOf("enter_source" to when(enterSource){
                    1->"1.0banner位"
                    2->"2.0全部功能"
                    3->"2.0经营工具"
                    4->"活动"
                    else->"其他"
                }))
                val intent = Intent(context, AiMeetingActivity::class.java)
                intent.putExtra("show_meeting_type", showMeetingType)
                intent.putExtra("enter_source", enterSource)
                context.startActivity(intent)
            } else {
                ToastUtils.showNoNetwork()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 401 is handled; other codes and cancelled results
        // are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 401) {
            // A null data intent or a missing flag counts as not-back, so it takes the refresh
            // branch.
            if (data?.getBooleanExtra("key_is_back", false) == true) {
                // 只有返回操作才恢复文案
                SmallMeetingScopeDialogs.restoreSelectedLocations()
            } else {
                // 其他情况刷新文案
                SmallMeetingScopeDialogs.refreshSelectedScopeText()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reads the extras from the new intent argument, not from getIntent(); a null intent gives
        // source 0 and the prefetch branch.
        enterSource = intent?.getIntExtra("enter_source",0)?:0
        if(intent?.getBooleanExtra("show_meeting_type",false) == true){
            showMeetingTypeDialog(null)
        }else{
            SmallMeetingCache.fetchMeetingTypes()
        }
    }

    /**
     * Returns without changing the icon unless both the image and the URL are non-empty, so the
     * icon's visibility stays as the layout set it.
     */
    fun bindSidebar(sidebar: Sidebar) {
        val img = sidebar.sideImg
        val url = sidebar.url
        if (img.isNullOrEmpty() || url.isNullOrEmpty()) return

        mSideIcon?.visibility = View.VISIBLE
        mSideIcon?.loadImagePlaceholder(img, R.drawable.br_bg_transparent)
        // A click is dropped when ClickGuard refuses it, and shows the no-network toast instead of
        // routing when the app is inactive.
        mSideIcon?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                if (BrBaseModuleApplication.getApplication().isAppActive()) {
                    UrlRouter.openUrlIfLoggedIn(this, url)
                } else {
                    ToastUtils.showNoNetwork()
                }
            }
        }
    }
    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_ai_meeting
    }
    override fun initView() {
        // Must be set before showMeetingTypeDialog below, which passes enterSource on.
        enterSource = intent.getIntExtra("enter_source",0)
        val showMeetingType = intent.getBooleanExtra("show_meeting_type", false)
        // 需要时直接弹出会议类型选择，否则预加载会议类型
        if(showMeetingType){
            showMeetingTypeDialog(null)
        }else{
            SmallMeetingCache.fetchMeetingTypes()
        }

        mBack?.setOnClickListener {
            if (ClickGuard.allowClick()) { finish() }
        }

        mCommit?.setOnClickListener {
            if (ClickGuard.allowClick()) { showMeetingTypeDialog(this) }
        }

        mHelp?.setOnClickListener {
            if (ClickGuard.allowClick()) { SmallMeetingCache.openCachedEntry(this, this)}
        }

        // Each fragment is created once here; the tab listeners call the same myPostFragment
        // instance that the adapter hosts.
        val momentsFragment = AiMeetingMomentsListFragment.newInstance(AiMeetingMomentsListType.MOMENTS)
        val myPostFragment = AiMeetingMomentsMyPostFragment.newInstance()

        mMomentsTab?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // The position change and the myPostFragment call happen only on tab clicks; a
                // swipe runs only the page callback, which restyles the tabs.
                mViewPager?.setCurrentItem(0)
                myPostFragment.moveToFirstPageTemporarily()
            }
        }
        mPostsTab?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                mViewPager?.setCurrentItem(1)
                myPostFragment.restorePagerPosition()
            }
        }


        // Array order fixes the positions: 0 is moments, 1 is my posts, matching the mapping in
        // updateTabStyles.
        mViewPager?.adapter = FragmentTabAdapter2(this, arrayOf<Fragment>(momentsFragment, myPostFragment))
        mViewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabStyles(position)
            }
        })
        // Applies the position-0 style right away so the tabs are styled before any page callback
        // fires.
        updateTabStyles(0)
        // Set before showGuide() so that panels arriving while the guide is up get queued.
        isViewCreated = true

        showGuide()

    }

    private fun showGuide() {
        // 确保启动时读取最新缓存状态
        SmallMeetingCache.observeCacheAvailable()
        AiMeetingGuideHelper.showGuideIfNeeded(
            this,
            mMomentsTab,
            mPostsTab,
            mCommit,
            mViewPager
        ) {
            // 引导结束后执行
            isViewCreated = false
            // A queued panel takes priority; the unpublished tip is considered only when no panel
            // was queued, the cache is available and the stored flag is true.
            val popPanel = pendingPopPanel
            if (popPanel != null) {
                // isViewCreated was cleared just above, so showPopPanel shows the dialog
                // immediately instead of queuing it again.
                showPopPanel(popPanel)
            } else if (SmallMeetingCache.observeCacheAvailable().value == true && "sp_ai_insurance_ai_meeting_unpublished_dialog_show_time".getBoolean()) {
                SmallMeetingCache.loadCacheData {
                    if(it!=null){
                        AiMeetingUnpublishedTipDialog.show(supportFragmentManager, data = it)
                    }
                }
            }
            pendingPopPanel = null
        }
    }
    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * tab 样式在切换时统一更新
     */
    private fun updateTabStyles(selectedPosition: Int) {
        // Any position other than 0 is treated as the posts tab.
        val selectedView = if (selectedPosition == 0) mMomentsTab else mPostsTab
        val unselectedView = if (selectedPosition == 0) mPostsTab else mMomentsTab

        selectedView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedTabTextSize)
        selectedView?.setTextColor(mSelectedTabTextColor)

        unselectedView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mUnselectedTabTextSize)
        unselectedView?.setTextColor(mUnselectedTabTextColor)

        // 指示器位置：使用 ConstraintLayout 的 LayoutParams
        mIndicator?.let { indicator ->
            val lp = indicator.layoutParams as ConstraintLayout.LayoutParams
            selectedView?.let {
                lp.endToEnd = it.id
                lp.startToStart = it.id
                lp.topToBottom = it.id
            }
            // Reassigning the params makes the constraint change take effect; if the selected tab
            // is missing, the params are reassigned unchanged.
            indicator.layoutParams = lp
        }
    }

    /**
     * Example: a call made while the guide is showing only stores the panel; once the guide
     * callback has run, the same call opens AiMeetingDetailsDialogFragment at once.
     */
    fun showPopPanel(popPanel: PopPanel) {
        if (isViewCreated) {
            pendingPopPanel = popPanel
        } else {
            AiMeetingDetailsDialogFragment.show(supportFragmentManager, popPanel)
        }
    }

    /**
     * Lazy, so the dimension and colour lookups run on first use, the first being the
     * updateTabStyles(0) call in initView().
     */
    private val mSelectedTabTextSize: Float by lazy { resources.getDimension(R.dimen.x35) }
    private val mSelectedTabTextColor: Int by lazy { Color.parseColor("#2e2e2e") }
    private val mUnselectedTabTextSize: Float by lazy { resources.getDimension(R.dimen.x31) }
    private val mUnselectedTabTextColor: Int by lazy { this.resolveColor(R.color.br_color_969696) }

    /**
     * view is null when called from initView or onNewIntent and is the activity itself when called
     * from the commit button.
     */
    private fun showMeetingTypeDialog(view: ProgressView?){
        if(SmallMeetingCache.observeCacheAvailable().value==true) {
             // When cached data exists, the unpublished tip is shown instead of the type picker;
             // null data falls through to the normal type flow.
             SmallMeetingCache.loadCacheData(this) {
                if(it!=null){
                    AiMeetingUnpublishedTipDialog.show(supportFragmentManager, data = it)
                }else{
                    SmallMeetingCache.showOrFetchTypes(this,view,enterSource)
                }
            }
        }else{
            SmallMeetingCache.showOrFetchTypes(this,view,enterSource)
        }

    }

}
