/*
 * Shows one meeting's details and its paged sign-in list, backed by a CateringPresenter built with
 * the meeting id from the launch intent. initView sends pull-to-refresh and load-more to the
 * presenter. The presenter answers through the ServiceContract callbacks, which fill the adapter
 * and end the refresh-layout animations. The adapter reports row actions back here: a three-dots
 * popup offers delete, sign-in QR code and visible-range options, and topic taps open the topic
 * screen. Scope changes arriving as MeetingScopeUpdateEvent on the main thread update the matching
 * row.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CateringPresenter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.MeetingRecordEntity
import com.customer.MeetingScopeUpdateEvent
import com.ralnevex.insurance.customer.MeetingSignListResponse
import com.ralnevex.insurance.customer.MeetingTopicEntity
import com.ralnevex.insurance.customer.ServiceContract
import com.ralnevex.insurance.customer.SmallMeetingScopeDialogs
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.v2.function.smallmeeting.adapter.AiMeetingMomentsDetailsSignInListAdapter
import com.ralnevex.insurance.v2.function.smallmeeting.fragment.AiMeetingDetailsSignCodeDialogFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view and as the adapter's action listener, so the adapter field is built
 * with this activity passed in for both roles.
 */
class AiMeetingDetailsActivity : BaseActivity<CateringPresenter>(), ServiceContract,
    AiMeetingMomentsDetailsSignInListAdapter.SignInActionListener {

    /**
     * Holds at most one open popup; dismissPopup clears it so the next tap builds a new one.
     */
    private var popupWindow: PopupWindow? = null
    val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView)
    private val adapter = AiMeetingMomentsDetailsSignInListAdapter(this, this)
    val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)
    /**
     * Falls back to 0L when the extra is absent; it is read first by createPresenter and later by
     * the visible-range dialog.
     */
    private val mMeetingId: Long by lazy {
        intent.getLongExtra("kmmmid", 0L)
    }

    companion object {
        /**
         * Opens the screen only while the app is active; otherwise it shows the not-active toast
         * and starts nothing.
         */
        fun start(context: Context, meetingId: Long) {
            if (isAppActive(BrBaseModuleApplication.getInstance())) {
                val intent = Intent(context, AiMeetingDetailsActivity::class.java)
                intent.putExtra("kmmmid", meetingId)
                context.startActivity(intent)
            } else {
                ToastUtils.showNotActiveTip()
            }
        }
    }

    /**
     * Handles only request code 403 with RESULT_OK; a missing result intent counts as not in back
     * mode, so the scope text is refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                403 -> {
                    val isBackMode = data?.getBooleanExtra("key_is_back", false) ?: false
                    if (isBackMode) {
                        SmallMeetingScopeDialogs.restoreSelectedLocations()
                    } else {
                        SmallMeetingScopeDialogs.refreshSelectedScopeText()
                    }
                }
            }
        }
    }

    /**
     * A null expireTime becomes 0, which any current time exceeds, so such a meeting always gets
     * the expired toast; for example, expireTime 1000 and now 1500 also stops here.
     */
    private fun showSignCodeDialog(entity: MeetingRecordEntity) {
        val currentTime = System.currentTimeMillis()
        if (currentTime > (entity.expireTime ?: 0L)) {
            // 超过失效时间,不能查看二维码
            ToastUtils2.show(
                this@AiMeetingDetailsActivity,
                "会议已过期，无法查看二维码"
            )
            return
        }

        //  打开签到二维码的dialog
        AiMeetingDetailsSignCodeDialogFragment.showDialog(
            supportFragmentManager,
            entity.signUrl ?: return,
            entity.meetingType?.typeName ?: return,
            entity.publishTime ?: return,
            entity.expireTime ?: return
        )
    }

    /**
     * A missing topic id or name aborts before anything opens; a missing meeting id still opens
     * the topic screen but skips the meeting request.
     */
    override fun onTopicClick(
        topic: MeetingTopicEntity,
        entity: MeetingRecordEntity,
    ) {
        // 要关联话题的话题ID
        val topicId = topic.topicId ?: return
        val topicName = topic.topicName ?: return
        AiMeetingTopicActivity.start(this, topicId, topicName)
        onMeetingClick(entity.meetingId ?: return)
    }

    /**
     * Matches the row by the event's meeting id and passes the new scope to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemUpdateEvent(event: MeetingScopeUpdateEvent) {
        // 可见范围更新,修改adapter数据
        adapter.updateCountById(
            event.meetingId,
            event.meetingScope
        )
    }

    /**
     * dismissPopup nulls the field first, so the null check below always passes and the popup is
     * rebuilt each time with the tapped entity.
     */
    override fun onDotsClick(anchorView: View?, entity: MeetingRecordEntity) {
        dismissPopup()
        if (popupWindow == null) {
            val contentView =
                LayoutInflater.from(this)
                    .inflate(R.layout.br_m_insurance_pop_ai_meeting_details, null, false)
            val delete = contentView.findViewById<View>(R.id.delete)
            val qr = contentView.findViewById<View>(R.id.qr)
            val visibleRange = contentView.findViewById<View>(R.id.visible_range)

            // The QR option is hidden when there is no sign URL to encode.
            if (entity.signUrl.isNullOrEmpty()) {
                qr.visibility = View.GONE
            }

            // Each option checks ClickGuard first, so a rapid second tap does nothing, and it
            // closes the popup after acting.
            delete.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    if (isAppActive(BrBaseModuleApplication.getInstance())) {
                        showDeleteConfirm()
                    } else {
                        ToastUtils.showNotActiveTip()
                    }
                    dismissPopup()
                }
            }

            qr.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    showSignCodeDialog(entity)
                    dismissPopup()
                }
            }

            // Only scopeFlag 1 shows the visible-range option; null or any other value hides it.
            val isRecycledForSelf = entity.scopeFlag == 1

            visibleRange.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    // Passes the meeting id from the intent, not the tapped entity's id.
                    SmallMeetingScopeDialogs.showScopeDialog(this, mMeetingId, this)
                    dismissPopup()
                }
            }
            visibleRange.visibility = if (isRecycledForSelf) View.VISIBLE else View.GONE

            // The last argument makes the popup focusable, so it takes input while open.
            popupWindow = PopupWindow(
                contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
            )

            // The background drawable set below lets a tap outside the popup close it.
            popupWindow?.isTouchable = true
            // 设置背景色使PopupWindow可以响应触摸事件，否则点击屏幕是无法关闭PopupWindow的
            popupWindow?.setBackgroundDrawable(BitmapDrawable())

            popupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            popupWindow?.showAsDropDown(anchorView)
        }
    }

    /**
     * A null sign list drops the whole update, including the count; a null count with a list
     * present becomes 0.
     */
    override fun setData(data: MeetingSignListResponse, isNeedClear: Boolean) {
        adapter.replaceData(data.signCount ?: 0, data.signList ?: return, isNeedClear)
    }

    override fun initView() {
        // set toolbar
        titleBarView.setTitle("会议详情")
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.adapter = adapter
        // Enables both gestures, and auto load-more asks for the next page on its own as the list
        // nears its end.
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableAutoLoadMore(true)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }
        })
    }

    fun dismissPopup() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Adds the meeting's detail entity to the adapter, separate from the sign-in rows that setData
     * supplies.
     */
    override fun bindData(entity: MeetingRecordEntity) {
        adapter.insertDetails(entity)

    }

    /**
     * The presenter's submit runs only after the user confirms in the dialog.
     */
    private fun showDeleteConfirm() {
        DialogUtils.showConfirmDialog(
            this,
            message = "您确定要删除么？",
            btnConfirm = "删除",
            okClickListener = {
                presenter?.submit()
            }
        )
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /**
     * This contract callback closes the screen; list reloads come from the refresh layout's
     * onRefresh instead.
     */
    override fun refresh() {
        finish()
    }

    /**
     * Hands the refresh layout to the base class as its content view.
     */
    override fun getContentView(): View? {
        return mRefreshLayout
    }

    /**
     * Passes the presenter's flag through to end the pull-to-refresh animation.
     */
    override fun finishRefresh(people: Boolean) {
        mRefreshLayout?.finishRefresh(people)
    }

    override fun onMeetingClick(meetingId: Long) {
        presenter?.sendMeetingRequest(meetingId)
    }

    /**
     * A true flag stops further load-more requests until the layout resets it.
     */
    override fun setNoMoreData(people: Boolean) {
        mRefreshLayout?.setNoMoreData(people)
    }

    override fun finishLoadMore(people: Boolean) {
        mRefreshLayout?.finishLoadMore(people)
    }

    /**
     * Reading mMeetingId here triggers its lazy lookup, so the launch intent must already carry
     * the id.
     */
    override fun createPresenter(): CateringPresenter {
        return CateringPresenter(this, mMeetingId)
    }

    /**
     * Starts the presenter's first load once the base class has set up the view.
     */
    override fun initData(savedInstanceState: Bundle?) {
        presenter?.start()
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_ai_meeting_details
    }
}
