/*
 * Shows a screen with cloud activation status, counts and a rotating tip bar of invite records,
 * and lets the user invite, share, recycle quota or request visits. Each onStart asks the
 * presenter to load, and the presenter answers through the view callbacks: showCardAction fills
 * every field, showEmpty opens the declaration dialog, and onDataChanged reloads. The fields set
 * in showCardAction are what the click handlers and dialogs read later, so taps before the first
 * load find null data and do nothing or show a toast. The tip rotation is a self-rescheduling
 * Handler loop that onStop ends.
 */
package com.ralnevex.insurance.function.cloudactivate.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.main.widget.AutoScaleTextView
import com.ralnevex.widget.viewswitcher.AutoLayoutView
import com.ralnevex.insurance.customer.AgentInfoEntity
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.startBounce
import com.ralnevex.insurance.customer.CardActionData
import com.customer.VisitUntreatedPresenter as CloudActivationPresenter
import com.customer.UntreatedVisitView as CloudActivationView
import com.ralnevex.insurance.customer.CloudInvitesIntentEntity
import com.ralnevex.insurance.customer.DialogUtils
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.StatusBarUtils
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.WebNavigator
import com.ralnevex.insurance.customer.ClickGuard.allowClick as clickGuard
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.common.base.init.BrAppInitHelper.application as mApp
import com.ralnevex.insurance.customer.setRightDrawableSize
import com.ralnevex.insurance.customer.startActivityIfReady
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotterknife.bindView

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the presenter's view: createPresenter hands this activity to the presenter, and the
 * presenter's results come back through the overridden view methods below.
 */
class CloudActivationActivity : BaseActivity<CloudActivationPresenter>(), CloudActivationView,
    View.OnClickListener {

    private val mRoot by bindView<ScrollView>(R.id.sv_root)
    private val mLlActive by bindView<ConstraintLayout>(R.id.cl_active)
    private val mInviteCount by bindView<TextView>(R.id.inviteCount)
    private val mTvInviteSmall by bindView<TextView>(R.id.tv_invite_small)

    private val mIvRecycle by bindView<ImageView>(R.id.iv_recycle)
    private val mWaitActiveCount by bindView<TextView>(R.id.waitActiveCount)
    private val mRecycleCount by bindView<TextView>(R.id.recycleCount)
    private val mLlUnActive by bindView<LinearLayout>(R.id.ll_un_active)
    private val mIvCloudActiveStatus by bindView<ImageView>(R.id.iv_cloud_active_status)
    private val mDvInactive by bindView<View>(R.id.dv_inactive)
    private val mFlWant by bindView<FrameLayout>(R.id.fl_want)
    private val mTvIWantSmall by bindView<TextView>(R.id.tv_activation_want_small)
    private val mRlTip by bindView<RelativeLayout>(R.id.rl_tip)
    private val mAlvTips by bindView<AutoLayoutView>(R.id.alv_tips)
    private val mIvIntroduction by bindView<View>(R.id.active_guide)
    private val mButtonContainer by bindView<View>(R.id.buttonContainer)

    /**
     * 邀请好友按钮
     */
    private val mIvInviteBig by bindView<ImageView>(R.id.iv_invite_big)

    /**
     * Created on the main looper only when scheduleTipRotation needs it. onStop clears and nulls
     * it, so the next rotation builds a new Handler.
     */
    private var handler: android.os.Handler? = null
    private var insuranceNo: String? = null
    private var cloudEntity: CardActionData? = null
    private var activateInfo: CloudInvitesIntentEntity? = null
    private var declareText: String? = null
    /**
     * Replaced by each showCardAction. A null or empty list hides the tip bar in showNextTip.
     */
    private var inviteRecords: List<AgentInfoEntity?>? = arrayListOf()
    /**
     * Never reset, so rotation continues from its last position across reloads. Each scheduled
     * tick increments it before showNextTip runs, but the first showNextTip call from
     * showCardAction uses it as it is.
     */
    private var tipIndex = 1

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_cloud_activation_privilege
    }

    override fun getContentView(): View? {
        return mRoot
    }


    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        titleBarView.applyStyle(1);
        mIvInviteBig?.setOnClickListener(this)
        mTvInviteSmall?.setOnClickListener(this)
        mTvIWantSmall?.setOnClickListener(this)
        mTvIWantSmall?.let {
            it.setRightDrawableSize(
                R.mipmap.br_ic_arrow_right_white,
                resources.getDimension(R.dimen.x12).toInt(),
                resources.getDimension(R.dimen.x21).toInt()
            )
        }
        mIvRecycle?.setOnClickListener(this)
        // The guard decides whether tracking and navigation happen, but the analytics click is
        // reported either way. Navigation also needs insuranceNo, which only showCardAction sets.
        mIvIntroduction?.setOnClickListener { v ->
            if (clickGuard()) {
                EventTracker.trackCode(100285)
                insuranceNo?.let { no ->
                    WebNavigator.openUrlIfLoggedIn(this@CloudActivationActivity, no)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun createPresenter(): CloudActivationPresenter {
        return CloudActivationPresenter(this)
    }

    override fun getStatusBarColor(): Int {
        return CommonR.color.br_color_status_bar
    }

    override fun isStatusBarDarkText(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // Reloads every time the screen becomes visible. This pairs with onStop stopping the tip
        // loop, because the loop restarts through showCardAction.
        presenter?.onLoad()
    }

    override fun onStop() {
        super.onStop()
        // Drops any pending tip post so the loop cannot run while the screen is stopped.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onClick(v: View?) {
        // A rejected click is still reported to analytics before returning, matching the report at
        // the end for accepted clicks.
        if (!clickGuard()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v) {
            mTvInviteSmall -> {
                // The counts are passed as they are, so they are all null if no data has loaded
                // yet.
                ActivateManagerActivity.start(
                    this,
                    activateInfo?.signUserCount,
                    activateInfo?.signActiveCount,
                    activateInfo?.activeLoginCount,
                    activateInfo?.touchCount
                )
            }

            mIvInviteBig -> {
                EventTracker.trackCode(100286)
                // 邀请好友拉起分享面板
                cloudEntity?.let { data ->
                    EquityShareActivity.start(this, data)
                }
            }

            mTvIWantSmall -> {
                EventTracker.trackCode(100287)
                presenter?.queryUntreatedVisits()
            }

            mIvRecycle -> {
                // Zero and null, including no data loaded, both give the same toast. Any other
                // value, even a negative one, opens the confirm dialog.
                if (cloudEntity?.recycleCount == 0) {
                    ToastUtils.show(getString(R.string.br_m_insurance_no_recyclable_cloud_active))
                } else if (cloudEntity?.recycleCount == null) {
                    ToastUtils.show(getString(R.string.br_m_insurance_no_recyclable_cloud_active))
                } else {
                    showRecycleDialog()
                }
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 循环滚动提示
     */
    fun scheduleTipRotation() {
        // Posts one tick 3000 ms ahead. Because showNextTip calls back here, each tick schedules
        // the next, forming the loop.
        if (handler == null) handler = android.os.Handler(Looper.getMainLooper())
        handler?.postDelayed({
            tipIndex++
            showNextTip()
        }, 3000L)
    }

    /**
     * 显示下一条提示
     */
    fun showNextTip() {
        // Ends the loop once the activity is finishing, since no further tick is scheduled.
        if (isFinishing) return
        // Returns without rescheduling, so an empty list also stops the rotation.
        if (inviteRecords.isNullOrEmpty()) {
            mRlTip?.visibility = View.GONE
            return
        }
        val list = inviteRecords
        // The index wraps by list size, which is non-zero here after the empty check. For example,
        // tipIndex 5 with 3 records picks record 2.
        val name = list?.get(tipIndex % (list?.size ?: 1))?.agentName
        val mobile = list?.get(tipIndex % (list?.size ?: 1))?.phone
        // The text is written into the view from nextView before showNext is called.
        val view = mAlvTips?.nextView
        val tvTip = view?.findViewById<AutoScaleTextView>(R.id.tv_cloud_tips)
        tvTip?.setText(getString(R.string.br_m_insurance_cloud_activate_tip, name, mobile))
        mAlvTips?.showNext()
        scheduleTipRotation()
    }

    override fun showCardAction(cloudActivationEntity: CardActionData) {
        activateInfo = cloudActivationEntity.activateInfo
        cloudEntity = cloudActivationEntity
        insuranceNo = cloudActivationEntity.insuranceNo
        inviteRecords = cloudActivationEntity.inviteRecords
        // Counts go through formatCount, so the displayed numbers are clamped to 0..9999.
        mInviteCount?.text = formatCount(cloudActivationEntity.inviteCount)

        mWaitActiveCount?.let { view ->
            val ssb1 = SpannableStringBuilder()
            // The color and size spans cover only the appended count. The suffix added afterwards
            // keeps the default style. For a count of 12, only "12" is orange and large.
            val colorSpan1 = ForegroundColorSpan(Color.parseColor("#FF4E00"))
            val start1 = ssb1.length
            val sizeSpan1 = AbsoluteSizeSpan(mApp.resources.getDimensionPixelSize(R.dimen.x35))
            val sizeStart1 = ssb1.length
            ssb1.append(formatCount(cloudActivationEntity.waitActiveCount))
            ssb1.setSpan(sizeSpan1, sizeStart1, ssb1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb1.setSpan(colorSpan1, start1, ssb1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb1.append("人待激活")
            view.text = SpannedString(ssb1)
        }

        // Built the same way as the waiting count: a styled number followed by a plain suffix.
        mRecycleCount?.let { view ->
            val ssb2 = SpannableStringBuilder()
            val colorSpan2 = ForegroundColorSpan(Color.parseColor("#FF4E00"))
            val start2 = ssb2.length
            val sizeSpan2 = AbsoluteSizeSpan(mApp.resources.getDimensionPixelSize(R.dimen.x35))
            val sizeStart2 = ssb2.length
            ssb2.append(formatCount(cloudActivationEntity.recycleCount))
            ssb2.setSpan(sizeSpan2, sizeStart2, ssb2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb2.setSpan(colorSpan2, start2, ssb2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb2.append("个名额可回收")
            view.text = SpannedString(ssb2)
        }

        // Cancels the running rotation so a reload does not start a second loop beside the first.
        handler?.removeCallbacksAndMessages(null)
        // With exactly one record, the tip is shown once without scheduling rotation. Here
        // showNext runs before the text is set on the view fetched earlier. Zero or several
        // records go through showNextTip, which hides the bar or starts the loop.
        if ((inviteRecords?.size ?: 0) == 1) {
            val view = mAlvTips?.nextView
            val tvTip = view?.findViewById<AutoScaleTextView>(R.id.tv_cloud_tips)
            mAlvTips?.showNext()
            val name = inviteRecords?.get(0)?.agentName
            val mobile = inviteRecords?.get(0)?.phone
            tvTip?.text = getString(R.string.br_m_insurance_cloud_activate_tip, name, mobile)

        } else {
            showNextTip()
        }

        // Kept for showDeclareDialog, which chooses its layout by whether this text is empty.
        declareText= cloudActivationEntity.declareText

        // A null status is treated as 0 (inactive). Any value other than 0, 1 or 2 leaves
        // visibility as it was.
        when (cloudActivationEntity.status ?: 0) {
            0 -> {//未激活
                mLlUnActive?.visibility = View.VISIBLE
                mLlActive?.visibility = View.GONE
                mButtonContainer?.visibility = View.GONE
                mIvCloudActiveStatus?.setBackgroundResource(R.mipmap.br_m_insurance_bg_cloud_activate_status_inactive)
                // Only an explicit true shows the request frame and divider; null hides them like
                // false.
                if (cloudActivationEntity.canRecycle == true) {
                    mFlWant?.visibility = View.VISIBLE
                    mDvInactive?.visibility = View.VISIBLE
                } else {
                    mFlWant?.visibility = View.GONE
                    mDvInactive?.visibility = View.GONE
                }
            }

            2 -> {//已过期
                mLlUnActive?.visibility = View.VISIBLE
                mLlActive?.visibility = View.GONE
                mButtonContainer?.visibility = View.GONE
                mIvCloudActiveStatus?.setBackgroundResource(R.mipmap.br_m_insurance_bg_cloud_activate_status_overdue)
                if (cloudActivationEntity.canRecycle == true) {
                    mFlWant?.visibility = View.VISIBLE
                    mDvInactive?.visibility = View.VISIBLE
                } else {
                    mFlWant?.visibility = View.GONE
                    mDvInactive?.visibility = View.GONE
                }
            }

            1 -> {//已激活
                mLlUnActive?.visibility = View.GONE
                mLlActive?.visibility = View.VISIBLE
                mButtonContainer?.visibility = View.VISIBLE
                // The active state shows the invite panel, starts the bounce on the invite button
                // and adds the title action that opens the invitations list.
                mIvInviteBig?.let { startBounce(it) }
                titleBarView.setActionTextRes(R.string.br_m_insurance_my_invitation) {
                    EventTracker.trackCode(100283)
                    MyInvitesActivity.start(this, cloudActivationEntity.activateInfo);
                }
            }
        }
    }


    /**
     * Runs in lifecycleScope, so the delayed refresh is dropped if the lifecycle ends within the
     * 500 ms.
     */
    override fun onDataChanged() {
        lifecycleScope.launch {
            delay(500L)
            presenter?.refresh(false)
        }
    }

    /**
     * The message shows recycleCount, or 0 when absent. Confirming asks the presenter to recycle,
     * and the outcome arrives through the view callbacks.
     */
    fun showRecycleDialog() {
        DialogUtils.showConfirmDialog(
            context = this,
            message = getString(
                R.string.br_m_insurance_my_invitation_recycle_tip,
                cloudEntity?.recycleCount ?: 0
            ),
            btnConfirm = "立即回收",
            okClickListener = { v ->
                presenter?.recycleInvitation()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        )
    }

    /**
     * Null and negative values become 0, and anything at or above 9999 becomes "9999+". For
     * example, 12000 gives "9999+", -3 gives "0" and 42 gives "42".
     */
    private fun formatCount(count: Int?): String {
        val display = (count ?: 0).coerceIn(0, 9999)
        return if (display == 9999) "$display+" else display.toString()
    }

    override fun showEmpty() {
        // An empty result is shown as the declaration dialog rather than an empty-state page.
        showDeclareDialog()
    }

    /**
     * 展示声明对话框
     */
    fun showDeclareDialog() {
        val contentView = mRoot?.inflate2(R.layout.br_m_insurance_pop_cloud_declare)
        val declareDialog = AppDialog.Builder(this).setCustomView(contentView).create()
        declareDialog.setCanceledOnTouchOutside(false)
        val ivClose = contentView?.findViewById<View>(R.id.iv_close)
        val ivSuccess = contentView?.findViewById<View>(R.id.iv_success)
        val ivMoreSuccess = contentView?.findViewById<View>(R.id.iv_more_success)
        val tvContent = contentView?.findViewById<TextView>(R.id.tv_content)
        val tvIKnow = contentView?.findViewById<View>(R.id.tv_i_know)
        // Empty or null text shows only the success icon. Otherwise the alternate icon and the
        // declaration text are shown.
        if (declareText.isNullOrEmpty()) {
            ivSuccess?.visibility = View.VISIBLE
            ivMoreSuccess?.visibility = View.GONE
        } else {
            ivSuccess?.visibility = View.GONE
            ivMoreSuccess?.visibility = View.VISIBLE
            tvContent?.text = declareText
        }
        ivClose?.setOnClickListener { v ->
            declareDialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        tvIKnow?.setOnClickListener { v ->
            declareDialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        declareDialog.show()
    }

    override fun dismissNetError() {
        // Restores the status bar color and the button container before the base class clears the
        // network error state.
        StatusBarUtils.setStatusBarColor(this, getStatusBarColor(), false)
        mButtonContainer?.visibility = View.VISIBLE
        super.dismissNetError()
    }

    companion object {
        /**
         * Goes through startActivityIfReady rather than calling startActivity directly.
         */
        fun start(context: Context) {
            val intent = Intent(context, CloudActivationActivity::class.java)
            context.startActivityIfReady(intent)
        }
    }

}
