/*
 * Shows a paged list of sign-in activities under four tabs, and lets the user create, manage, send
 * or delete an activity. Each tab tap, refresh, load-more and event-bus message calls
 * presenter.loadList with the current tab and an operate tag ("FIRST", "DOWN" or "UP"). The
 * presenter answers through showLinkList, which either replaces or appends rows and then closes
 * the matching refresh or load-more spinner. Limits and server time from the last response are
 * kept in fields, and the create screen and the manage dialog read them later.
 */
package com.ralnevex.insurance.function.attendance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.R as InsuranceR
import com.ralnevex.insurance.function.attendance.widget.ManageDialog
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.CloudShareListPresenter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.DataHolder
import com.evtelin.EventTracker
import com.shared.FinishPageEvent
import com.ralnevex.insurance.customer.ListStartTime
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.MainPageView
import com.ralnevex.insurance.customer.ManageDialogAdapter
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ScanActivitiesResponseEntity2 as ScanActivitiesResponseEntity
import com.customer.ScanActivityAdapter
import com.ralnevex.insurance.customer.ScanActivityEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UrlRouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotterknife.bindOptionalView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SignInActivitiesListActivity : BaseActivity<CloudShareListPresenter>(), MainPageView,View.OnClickListener {

    companion object {
        /**
         * Opens the list only when a network is connected; otherwise it shows the no-network toast
         * and starts nothing.
         */
        fun start(context: Context) {
            if (NetworkUtils.isNetworkConnected(context)) {
                val intent = Intent(context, SignInActivitiesListActivity::class.java)
                context.startActivity(intent)
            } else {
                ToastUtil.showNoNetwork()
            }
        }
    }

    //layout id
    private val mLayoutId: Int = InsuranceR.layout.br_m_insurance_activity_sign_in_activities_list

    /**
     * Lazy because the skin color lookup needs a ready Context, which the activity has only after
     * it is created.
     */
    private val mTabSelectedColor: Int by lazy {
        ContextCompatHelper.getSkinColor(this, InsuranceR.color.br_m_insurance_colorPrimary)
    }

    private val mTabNormalColor: Int by lazy {
        ContextCompat.getColor(this, R.color.br_color_323232)
    }

    private val mRlTabAll: RelativeLayout? by bindOptionalView(InsuranceR.id.rl_tab_all)
    private val mTvTabAll: TextView? by bindOptionalView(InsuranceR.id.tv_tab_all)
    private val mLineTabAll: View? by bindOptionalView(InsuranceR.id.line_tab_all)
    private val mRlTabOnGoing: RelativeLayout? by bindOptionalView(InsuranceR.id.rl_tab_ongoing)
    private val mTvTabOnGoing: TextView? by bindOptionalView(InsuranceR.id.tv_tab_ongoing)
    private val mLineTabOnGoing: View? by bindOptionalView(InsuranceR.id.line_tab_ongoing)
    private val mRlTabUnStart: RelativeLayout? by bindOptionalView(InsuranceR.id.rl_tab_unstart)
    private val mTvTabUnStart: TextView? by bindOptionalView(InsuranceR.id.tv_tab_unstart)
    private val mLineTabUnStart: View? by bindOptionalView(InsuranceR.id.line_tab_unstart)
    private val mRlTabOver: RelativeLayout? by bindOptionalView(InsuranceR.id.rl_tab_over)
    private val mTvTabOver: TextView? by bindOptionalView(InsuranceR.id.tv_tab_over)
    private val mLineTabOver: View? by bindOptionalView(InsuranceR.id.line_tab_over)
    private val mLlCreate: LinearLayout? by bindOptionalView(InsuranceR.id.ll_create_activity)
    private val mIvCreateTip: ImageView? by bindOptionalView(InsuranceR.id.iv_create_activity_tip)
    private val mRefreshLayout: SmartRefreshLayout? by bindOptionalView(InsuranceR.id.refreshLayout)
    private val mRecyclerView: RecyclerView? by bindOptionalView(InsuranceR.id.recyclerView)
    private val mLoading: LinearLayout? by bindOptionalView(InsuranceR.id.ll_loading)


    /**
     * The four fields below are copied from each non-null response in showLinkList and passed
     * unchanged to ActivityManageActivity.start.
     */
    private var mIsOver: Boolean = false
    /**
     * Server clock from the last response, used in showManageDialog to decide which actions are
     * offered; it stays 0 until a response carries serverTime.
     */
    private var mServerTime: Long = 0
    // The id of the first row of the page loaded last: load-more sends it as the paging key.
    private var mPageKey: Long? = null


    private var mSignInCount: Int = 0
    private var mTimeLimit: Int = 0
    private var mAdapter: ScanActivityAdapter? = null
    private var mStartTime: Int = 0

    /**
     * Selected tab: 1 for all, 2 for ongoing, 3 for unstarted, 4 for over. Every loadList call
     * sends it, and showLinkList checks it for the create tip.
     */
    private var mCurrentTab = 1



    override fun createPresenter() = CloudShareListPresenter(this)

    override fun getLayoutId2() = mLayoutId
    override fun getContentView(): View? = mLoading
    fun useTitleBar() = true

    override fun initData(params: Bundle?) {
        // First load always uses the starting tab 1 and no paging key, so the list starts from its
        // first page.
        presenter?.loadList(null, null, mCurrentTab, "FIRST")
    }

    override fun initView() {
        // The help action passes the same ClickGuard gate as other taps and sets a 1500 ms
        // interval before it opens the help page.
        titleBarView.setTitle(R.string.br_sign_in_activity_list_title)
        titleBarView.setActionTextRes(R.string.br_sign_in_activity_list_help) {
            if (ClickGuard.allowClick()) {
                ClickGuard.setInterval(1500L)
                UrlRouter.openUrlIfLoggedIn(this, BrAppInitHelper.h5UrlPrefix + "type=05omr56CB5625Yiw6K05piO&")
                EventTracker.trackCode(100394)
            }
        }
        mLlCreate?.setOnClickListener(this)
        mRlTabAll?.setOnClickListener(this)
        mRlTabOnGoing?.setOnClickListener(this)
        mRlTabUnStart?.setOnClickListener(this)
        mRlTabOver?.setOnClickListener(this)
        // Marks the all tab as selected, so the tab state matches mCurrentTab = 1 before the first
        // load returns.
        updateTabState(mTvTabAll, mLineTabAll, true)
        updateTabState(mTvTabOnGoing, mLineTabOnGoing, false)
        updateTabState(mTvTabUnStart, mLineTabUnStart, false)
        updateTabState(mTvTabOver, mLineTabOver, false)
        initRecyclerView()
    }

    override fun onClick(v: View?) {
        // One ClickGuard check covers the create button and all four tabs, so quick repeated taps
        // are dropped.
        if (!ClickGuard.allowClick()) return
        when (v) {
            mLlCreate -> {
                ActivityManageActivity.start(this, 0, mSignInCount , mStartTime,mTimeLimit, mIsOver)
                EventTracker.trackCode(100387)
            }
            mRlTabAll -> {
                // An INVISIBLE underline means the tab is not selected. Tapping the tab that is
                // already selected does nothing, so it does not reload the list.
                if(mLineTabAll?.visibility == View.INVISIBLE) {
                    updateTabState(mTvTabAll, mLineTabAll, true)
                    updateTabState(mTvTabOnGoing, mLineTabOnGoing, false)
                    updateTabState(mTvTabUnStart, mLineTabUnStart, false)
                    updateTabState(mTvTabOver, mLineTabOver, false)
                    mCurrentTab = 1
                    presenter?.loadList(null,null,mCurrentTab,"FIRST")
                }
            }
            mRlTabOnGoing -> {
                if(mLineTabOnGoing?.visibility == View.INVISIBLE) {
                    updateTabState(mTvTabAll, mLineTabAll, false)
                    updateTabState(mTvTabOnGoing, mLineTabOnGoing, true)
                    updateTabState(mTvTabUnStart, mLineTabUnStart, false)
                    updateTabState(mTvTabOver, mLineTabOver, false)
                    mCurrentTab = 2
                    presenter?.loadList(null,null,mCurrentTab,"FIRST")
                }
            }
            mRlTabUnStart -> {
                if(mLineTabUnStart?.visibility == View.INVISIBLE) {
                    updateTabState(mTvTabAll, mLineTabAll, false)
                    updateTabState(mTvTabOnGoing, mLineTabOnGoing, false)
                    updateTabState(mTvTabUnStart, mLineTabUnStart, true)
                    updateTabState(mTvTabOver, mLineTabOver, false)
                    mCurrentTab = 3
                    presenter?.loadList(null,null,mCurrentTab,"FIRST")
                }
            }
            mRlTabOver ->{
                if(mLineTabOver?.visibility == View.INVISIBLE) {
                    updateTabState(mTvTabAll, mLineTabAll, false)
                    updateTabState(mTvTabOnGoing, mLineTabOnGoing, false)
                    updateTabState(mTvTabUnStart, mLineTabUnStart, false)
                    updateTabState(mTvTabOver, mLineTabOver, true)
                    mCurrentTab = 4
                    presenter?.loadList(null,null,mCurrentTab,"FIRST")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStatusEvent(event: DataHolder) {
        // Only messages with type 0 reload the list and show the message title; any other type, or
        // null data, is ignored.
        val isSend =  (event.data?.type == 0)
        if(isSend){
            presenter?.loadList(null,null,mCurrentTab,"FIRST")
            ToastUtil.show(event.data?.title)
        }

    }

    override fun showAwardDialog(entity: ScanActivityEntity) {
        // Drops the row on the screen without a reload; if it was the last one, the empty view
        // with the no-data text takes its place.
        mAdapter?.removeItem(entity)
        if(mAdapter?.isEmpty() == true){
            showEmptyView(R.mipmap.br_pager_no_data,
                    resources.getString(R.string.br_sign_in_activity_list_no_data))
        }

    }


    override fun showLinkList(response: ScanActivitiesResponseEntity?, operate: String) {
        mLlCreate?.visibility = if(response?.modifyFlag == true)View.VISIBLE else View.GONE
        if(response != null) {
            mStartTime = response.everyMaxAgentCount ?: 0
            mSignInCount = response.sumAgentCount ?: 0
            // A missing maxTargetCount falls back to 99999, and the other limits fall back to 0 or
            // false.
            mTimeLimit = response.maxTargetCount ?: 99999
            mIsOver = response.targetFlag ?: false
            // The adapter and mServerTime get the same value, so the times shown on rows and the
            // manage dialog's checks use one clock.
            response.serverTime?.toLong()?.let {
                mAdapter?.setCurrentTime(it)
                mServerTime = it
            }
            response.activityList?.let {
                // "FIRST" and "DOWN" replace the rows and close the refresh spinner. Any other
                // tag, in practice "UP", appends the rows and closes the load-more spinner.
                if (operate == "FIRST" || operate == "DOWN") {
                    mAdapter?.setList(it)
                    mRefreshLayout?.finishRefresh()
                } else {
                    mAdapter?.addData(it)
                    mRefreshLayout?.finishLoadMore()
                }
                // Updated on refresh as well as load-more. For example, a page whose rows have ids
                // 50, 49 and 48 sets mPageKey to 50. An empty page leaves the key unchanged.
                it.firstOrNull()?.let { first -> mPageKey = first.id }
            }

            // A null or empty page marks the end, so auto load-more stops until the next refresh
            // resets it.
            mRefreshLayout?.setNoMoreData(response.activityList == null || response.activityList!!.isEmpty())
            // The create tip shows only on the all tab, when no rows are listed and the create
            // button is visible.
            mIvCreateTip?.visibility = if ( mCurrentTab == 1 && mAdapter?.isEmpty() == true &&  mLlCreate?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
        // When no list came back, including a null response, the block above did not close a
        // spinner, so this closes the one matching the operate tag.
        if (response?.activityList == null) {
            if (operate == "FIRST" || operate == "DOWN") mRefreshLayout?.finishRefresh() else mRefreshLayout?.finishLoadMore()
        }
    }

    override fun refreshAwards() {
        // Only shows a success toast; the list is not reloaded here.
        ToastUtil.show(getString(InsuranceR.string.br_m_insurance_send_success))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: ListStartTime) {
        // Any ListStartTime event reloads the current tab from its first page.
        presenter?.loadList(null,null,mCurrentTab,"FIRST")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: FinishPageEvent) {
        // Any FinishPageEvent on the bus closes this screen.
        this.finish()
    }

    private fun initRecyclerView() {
        // Nested scrolling is turned off so that the SmartRefreshLayout handles pull gestures.
        mRecyclerView?.isNestedScrollingEnabled = false
        // The adapter takes three callbacks: row tap, manage button and send button. Each one
        // passes the ClickGuard check first.
        mAdapter = ScanActivityAdapter(
                ArrayList(),{
                    if(ClickGuard.allowClick()){
                        val activityId = it.id
                        // True only when applyActId is present and not 0; a null
                        // applyStatisticsInfo gives false.
                        val relatedReservation = it.applyStatisticsInfo?.applyActId != null && it.applyStatisticsInfo?.applyActId != 0L
                        DeskSignInActivity.start(this, activityId, null, relatedReservation)
                    }
                },{entity,isLike->
                    if(ClickGuard.allowClick()){
                        showManageDialog(entity,isLike)
                        EventTracker.trackCode(100389)
                    }
                },{
                    if(ClickGuard.allowClick()){
                        showSendDialog(it)
                        EventTracker.trackCode(100388)
                    }
                }
                )
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView?.layoutManager = layoutManager

        mRecyclerView?.adapter = mAdapter

        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableAutoLoadMore(true)
        // Both handlers check the network first. Without a network they toast and close their own
        // spinner, so the layout does not stay stuck loading.
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isNetworkConnected(this@SignInActivitiesListActivity)) {
                    ToastUtil.showNoNetwork()
                    mRefreshLayout?.finishLoadMore()
                } else if (mAdapter?.isEmpty() == false) {
                    presenter?.let {
                        // Load-more sends the activityId of the first item of the page loaded
                        // last as the paging key. An empty list sends null instead.
                        it.loadList(mPageKey,null, mCurrentTab, "UP")
                    }
                } else {
                    // With no rows there is nothing to page from, so the request goes out with no
                    // key but still tagged "UP", and any rows that come back are appended.
                    presenter?.loadList(null,null, mCurrentTab, "UP")
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isNetworkConnected(this@SignInActivitiesListActivity)) {
                    ToastUtil.showNoNetwork()
                    mRefreshLayout?.finishRefresh()
                } else {
                    // Pull-to-refresh reloads the current tab from its start; the "DOWN" tag makes
                    // showLinkList replace the rows.
                    presenter?.loadList(null,null, mCurrentTab, "DOWN")
                }
            }
        })
    }

    /**
     * Builds the action list from creator status and server time, then dispatches on the label the
     * user picks. The isOver argument is the adapter's isLike flag and is passed only to
     * QrCodeActivity.
     */
    private fun showManageDialog(scanActivityEntity: ScanActivityEntity,isOver:Boolean) {
        val itemList = ArrayList<ManageDialogAdapter.ItemData>()
        if(scanActivityEntity.isCreator == true){
            // Modify is offered while mServerTime is at or before endTime. For example, with
            // endTime 2000, server time 2000 offers it and 2001 does not.
            if(mServerTime - scanActivityEntity.endTime <= 0)
                itemList.add(ManageDialogAdapter.ItemData(getString(R.string.br_modify), InsuranceR.mipmap.br_m_insurance_ic_manage_activity_modify))
            // The H5 create action also needs the activity to have no linked applyActId, that is
            // null or 0, which matches the check in the row-tap callback.
            if(mServerTime - scanActivityEntity.endTime <= 0&&(scanActivityEntity.applyStatisticsInfo?.applyActId == null || scanActivityEntity.applyStatisticsInfo?.applyActId == 0L))
                itemList.add(ManageDialogAdapter.ItemData(getString(InsuranceR.string.br_m_insurance_create_activity_H5), InsuranceR.mipmap.br_m_insurance_ic_manage_activity_h5_create))
            if(scanActivityEntity.hasQrCode) itemList.add(ManageDialogAdapter.ItemData(getString(InsuranceR.string.br_m_insurance_activity_qr_code_title), InsuranceR.mipmap.br_m_insurance_ic_manage_activity_qr_code))

        }
        // Scan code is offered only strictly after startTime and strictly before endTime. With
        // start 1000 and end 2000, server time 1000 hides it, 1001 shows it, and 2000 hides it.
        if(scanActivityEntity.startTime + 1 <= mServerTime && mServerTime < scanActivityEntity.endTime) itemList.add(ManageDialogAdapter.ItemData(getString(InsuranceR.string.br_m_insurance_activity_scan_code), InsuranceR.mipmap.br_m_insurance_ic_manage_activity_scan_code))
        // Upload and delete do not depend on time. Upload follows canUploadImage, and delete is
        // offered only to the creator.
        if(scanActivityEntity.canUploadImage)itemList.add(ManageDialogAdapter.ItemData(getString(InsuranceR.string.br_m_insurance_activity_upload_img), InsuranceR.mipmap.br_m_insurance_ic_manage_activity_upload_img))
        if(scanActivityEntity.isCreator == true)itemList.add(ManageDialogAdapter.ItemData(getString(R.string.br_delete), InsuranceR.mipmap.br_m_insurance_ic_manage_activity_delete))
        // The chosen item arrives as its label text, and the when below matches labels again with
        // getString. Each label must be distinct and must match the text used when the item was
        // built.
        ManageDialog.show(this,scanActivityEntity.name, itemList) {
            if (!ClickGuard.allowClick()) return@show
            when (it) {
                getString(R.string.br_modify) ->{
                    ActivityManageActivity.start(this, scanActivityEntity.id, mSignInCount, mStartTime,  mTimeLimit, mIsOver )
                    EventTracker.trackCode(100390)
                }
                getString(InsuranceR.string.br_m_insurance_create_activity_H5)->{
                    // If there is no h5Url, nothing opens, but the tracking code below is still
                    // recorded.
                    scanActivityEntity.h5Url?.let { url ->
                        UrlRouter.openUrlIfLoggedIn(this, url)
                    }
                    EventTracker.trackCode(100391)
                }
                getString(InsuranceR.string.br_m_insurance_activity_qr_code_title) ->{
                    // If there is no qrCodeUrl, nothing opens; a null name is sent as an empty
                    // string.
                    scanActivityEntity.qrCodeUrl?.let {
                        QrCodeActivity.start(this,it, scanActivityEntity.name?:"",isOver)
                    }
                    EventTracker.trackCode(100392)
                }
                getString(R.string.br_delete) ->{
                    showDeleteDialog(scanActivityEntity)
                    EventTracker.trackCode(100393)
                }
                getString(InsuranceR.string.br_m_insurance_activity_upload_img) ->{
                    UploadImageActivity.start(this,scanActivityEntity.id)
                }

                getString(InsuranceR.string.br_m_insurance_activity_scan_code) ->{
                    // Sends the current scanState with the id and name; the permission check
                    // happens inside startWithPermission.
                    SignInScanCodeActivity.startWithPermission(this,scanActivityEntity.id,scanActivityEntity.name,scanActivityEntity.scanState)
                }
            }
        }
    }

    private fun showDeleteDialog(entity: ScanActivityEntity) {
        // A yes/no confirmation. Only OK calls the presenter, here loadDetail with the entity;
        // cancel does nothing.
        AppDialog.Builder(this)
                .setCancelLayoutMode(AppDialog.defaultMessageStyle)
                .setTitleVisibility(View.VISIBLE)
                .setTitleTextColor(R.color.br_color_333333)
                .setTitle(resources.getString(R.string.br_sign_in_activity_list_delete_title))
                .setMessageText(resources.getString(R.string.br_sign_in_activity_list_delete_msg))
                .setCancelText(resources.getString(R.string.br_no))
                .setOkText(resources.getString(R.string.br_yes))
                .setOkClickListener { view ->
                    presenter?.loadDetail(entity)
                }
                .create().show()
    }

    private fun showSendDialog(entity: ScanActivityEntity) {
        // Confirming the push-send prompt calls presenter.deleteItem with the entity; cancel does
        // nothing.
        AppDialog.Builder(this)
                .setCancelLayoutMode(AppDialog.defaultMessageStyle)
                .setTitleVisibility(View.VISIBLE)
                .setTitleTextColor(R.color.br_color_333333)
                .setMessageText(getString(InsuranceR.string.br_m_insurance_send_activity_push_tip))
                .setCancelText(getString(R.string.br_cancel))
                .setOkText(getString(R.string.br_send))
                .setOkClickListener { view ->
                    presenter?.deleteItem(entity)
                }
                .create().show()
    }


    private fun updateTabState(tab: TextView?, line: View?, isSelect: Boolean) {
        tab?.setTextColor(if (isSelect) mTabSelectedColor else mTabNormalColor)
        // INVISIBLE, not GONE, keeps the underline's space in the layout. It also acts as the
        // selected flag that onClick reads to ignore taps on the current tab.
        line?.visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
    }

}
