/*
 * Runs the customer "touch" workflows: picking a touch type in a bottom sheet, checking whether a
 * touch may be sent, sending face/coach touches to the server, opening the gift, award and
 * coin-exchange screens, and showing the error and not-activated dialogs. A typical path is
 * startTouch or the type dialog, then checkTouch, then work continued in callback objects given
 * the same arguments; the face and coach touches go through submitTouchRequest, and the rest open
 * an activity. The object keeps one shared flag, polling, for the order-state query. That flag is
 * tied to the host activity's lifecycle through onStateChanged.
 */
package com.ralnevex.insurance.function.touch.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.activity.CoinExchangeActivity
import com.ralnevex.insurance.function.customer.main.activity.CoinExchangeGiftListActivity
import com.ralnevex.insurance.function.main.activity.GiftChoiceActivity
import com.ralnevex.router.entity.TouchType
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.AppEventBus
import com.ralnevex.insurance.customer.CommonCustomerEntity
import com.ralnevex.insurance.customer.DialogUtils
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.H5PendingEntity
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.LocationDialogHelper
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PendingData
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.shared.TouchRefreshEvent
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.ToastUtil.showToast
import com.ralnevex.insurance.customer.ToastUtil.showToastRes
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import splitties.views.inflate

/**
 * 触点逻辑
 */
object TouchHelper : LifecycleEventObserver {

    /**
     * Shared across all callers because this is a singleton: while true, queryCsOrderState refuses
     * to start another poll; onStateChanged and startQueryCsOrderState set it back to false.
     */
    var polling = false

    /**
     * Registered by queryCsOrderState on the host's lifecycle2. On ON_DESTROY it ends the delay
     * loop by clearing the flag and unregisters itself, so the singleton keeps no reference to the
     * destroyed host.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            polling = false
            source.lifecycle.removeObserver(this)
        }
    }

    /**
     * 触点逻辑统一入口
     * @param cid 用户id
     * @param loading 访问loading，不传不显示loading
     * @param awardCount 赠送记录\兑领记录\面访签单的礼品数量
     * @param remark 备注内容
     * @param source 执行触点操作之前的数据来源，大于 -1 时埋点
     * @param pending 待处理的一线签单，传入时触点操作由 pending.touchType 决定
     * @param location 部分触点需要用户坐标
     */
    fun dispatchTouch(
        activity: Activity,
        type: TouchType, cid: Long?, actId: Long?,
        awardCount: Int,
        location: LocationInfo?,
        remark: String?,
        loading: LoadingView?,
        pending: H5PendingEntity?,
        source: Int,
    ) {
        // The seven face and coach types produce a server request, and every other type only
        // navigates. The same grouping appears again below for tracking and in startTouch for the
        // location rule.
        when (type) {
            // These types send the touch at once through submitTouchRequest. The PendingData
            // carries the signed-in user's uid and the customer id as strings, with no awards, for
            // TouchOrderCallback to use.
            TouchType.FACE_NORMAL,
            TouchType.FACE_AGENT,
            TouchType.FACE_TALK,
            TouchType.FACE_MEET,
            TouchType.COACH_TALK,
            TouchType.COACH_ACCOMPANY,
            TouchType.COACH_ACTIVITY ->
                submitTouchRequest(
                    activity,
                    cid,
                    actId,
                    type.code,
                    pendingData = PendingData(
                        uid = AccountSession.currentUser.uid.toString(),
                        cid = cid.toString(),
                        awards = null
                    ),
                    awardCount = awardCount,
                    location = location,
                    remark = remark,
                    pendingActId = pending?.actId,
                    loading = loading,
                )
            else -> {
                // No request is made on this branch, so any loading a caller showed is closed
                // before a screen is opened.
                loading?.dismissLoading()
                // 赠送礼品、领取礼品
                if (pending != null) {
                    // A pending entry overrides type: its own touchType picks the coin-exchange
                    // screen when it equals EXCHANGE's code and the award screen otherwise. On
                    // this path no refresh event or tracking is sent.
                    if (pending.touchType == TouchType.EXCHANGE.code) { //金币兑换
                        CoinExchangeActivity.startFromH5(activity, awardCount, pending)
                    } else {
                        // 拜访
                        GiftChoiceActivity.launchAward(activity, awardCount, pending)
                    }
                } else {
                    // Without pending, only GIFT, AWARD and EXCHANGE open a screen; any other type
                    // falls through and does nothing here.
                    when (type) {
                        TouchType.GIFT -> {
                            GiftChoiceActivity.launch(activity, TouchType.GIFT, cid, actId, awardCount)
                            // Tells subscribers to reload touch data once the gift screen has been
                            // launched; AWARD and EXCHANGE do the same.
                            AppEventBus.post(TouchRefreshEvent())
                            // source of -1, the default used by checkTouch, means "do not track";
                            // any value of 0 or more is sent as the event's source field.
                            if (source > -1) {
                                EventTracker.trackEventMap(100254, mapOf("source" to source))
                            }
                        }

                        TouchType.AWARD -> {
                            GiftChoiceActivity.launch(activity, TouchType.AWARD, cid, actId, awardCount)
                            AppEventBus.post(TouchRefreshEvent())
                            if (source > -1) {
                                EventTracker.trackEventMap(100255, mapOf("source" to source))
                            }
                        }

                        TouchType.EXCHANGE -> {
                            CoinExchangeGiftListActivity.start(activity, actId, cid, awardCount)
                            AppEventBus.post(TouchRefreshEvent())
                        }
                        else -> {}
                    }
                }
            }
        }
        // Face and coach tracking fires as soon as the request has been issued, before its result
        // arrives. Event 100253 therefore counts attempts rather than successes.
        when (type) {
            TouchType.FACE_NORMAL,
            TouchType.FACE_AGENT,
            TouchType.FACE_TALK,
            TouchType.FACE_MEET,
            TouchType.COACH_TALK,
            TouchType.COACH_ACCOMPANY,
            TouchType.COACH_ACTIVITY -> {
                if (source > -1) {
                    EventTracker.trackEventMap(100253, mapOf("source" to source))
                }
            }
            else-> {}
        }
    }

    /**
     * 选择触点类型Dialog
     * @param source 执行触点操作之前的数据来源
     * @param customer 客户信息
     * @param loading 访问loading，不传不显示loading
     * @param awardCount 奖励数量
     * @param showFaceMeet 是否显示面访见面
     */
    @SuppressLint("InflateParams")
    fun showTouchTypeDialog(
        activity: FragmentActivity, customer: CommonCustomerEntity, awardCount: Int,
        showCoinExchange: Boolean,
        showFaceMeet: Boolean,
        source: Int,
        location: LocationInfo?,
        loading: LoadingView?,
    ) {
        // A finishing activity cannot host a dialog window, so nothing is built.
        if (activity.isFinishing) return
        val dialog = Dialog(
            activity,
            com.ralnevex.common.R.style.br_ActionSheetDialogStyle
        )
        // The sheet cannot be dismissed by back or outside taps; only the cancel row or a
        // confirmed choice closes it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The dialog is shown before its content and window attributes are set. The window is
        // reached through dialog.window, which may be null, hence the safe calls.
        dialog.show()
        val contentView = View.inflate(
            activity,
            R.layout.br_m_insurance_dialog_touch_type_select,
            null
        ).apply {
            // Forcing the inflated root to the full screen width makes the sheet span the screen
            // edge to edge.
            minimumWidth = ScreenUtils.getScreenWidth(activity)
        }
        val window = dialog.window
        // With START|BOTTOM gravity and x = y = 0, the sheet is anchored to the bottom-left corner
        // with no offset.
        window?.setGravity(Gravity.START or Gravity.BOTTOM)
        val lp = window?.attributes
        lp?.x = 0
        lp?.y = 0
        window?.attributes = lp
        dialog.window?.setContentView(contentView)

        contentView.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        // Each option row hands its TouchType to confirmTouchType, which checks and dismisses the
        // dialog. This row maps to FACE_NORMAL.
        contentView.findViewById<View>(R.id.tv_face_visit).setOnClickListener {
            confirmTouchType(activity, customer, TouchType.FACE_NORMAL, source, location, loading, dialog)
        }
        contentView.findViewById<View>(R.id.tv_gift_visit).setOnClickListener {
            confirmTouchType(activity, customer, TouchType.GIFT, source, location, loading, dialog)
        }
        val coinExchange = contentView.findViewById<TextView>(R.id.tv_coin_exchange)
        val coinExchangeLine = contentView.findViewById<View>(R.id.v_coin_exchange_bottom_line)
        // The row and its divider are shown or hidden together so no stray line remains; the same
        // rule applies to the face-meet row below.
        coinExchange.visibility = if (showCoinExchange) View.VISIBLE else View.GONE
        coinExchangeLine.visibility = if (showCoinExchange) View.VISIBLE else View.GONE
        coinExchange.setOnClickListener {
            confirmTouchType(activity, customer, TouchType.EXCHANGE, source, location, loading, dialog)
        }
        val faceMeet = contentView.findViewById<TextView>(R.id.tv_face_meet)
        val faceMeetLine = contentView.findViewById<View>(R.id.v_face_meet_bottom_line)
        faceMeetLine.visibility = if (showFaceMeet) View.VISIBLE else View.GONE
        faceMeet?.visibility = if (showFaceMeet) View.VISIBLE else View.GONE
        faceMeet.setOnClickListener {
            confirmTouchType(activity, customer, TouchType.FACE_MEET, source, location, loading, dialog)
        }
        // 奖励
        val awardLayout = contentView.findViewById<LinearLayout>(R.id.ll_award)
        val award = contentView.findViewById<TextView>(R.id.tv_award)
        val awardTip = contentView.findViewById<TextView>(R.id.tv_award_tip)
        // The award row stays clickable even with zero awards, but taps do nothing unless
        // awardCount > 0. The styling below signals this: blue text with the count when above
        // zero, grey text with the empty tip otherwise.
        awardLayout.setOnClickListener {
            if (awardCount > 0) {
                confirmTouchType(activity, customer, TouchType.AWARD, source, location, loading, dialog)
            }
        }
        if (awardCount > 0) {
            award.setTextColor(ContextCompat.getColor(activity, com.ralnevex.common.R.color.br_color_1764f7))
            // The count is formatted into the string resource, e.g. awardCount 3 fills the tip's
            // placeholder with 3.
            awardTip.text = activity.getString(R.string.br_m_insurance_scan_visit_success_award_tip, awardCount)
        } else {
            award.setTextColor(ContextCompat.getColor(activity, com.ralnevex.common.R.color.br_color_646464))
            awardTip.text =
                activity.getString(R.string.br_m_insurance_scan_visit_success_award_empty_tip)
        }
    }

    /**
     * 查询 cs 工单状态，宿主销毁时停止
     */
    fun queryCsOrderState(activity: Activity) {
        // Only one poll may run at a time across the whole app while the flag stays set.
        if(polling) return
        // Only hosts implementing LoadingView can poll, since their lifecycle2 and lifecycleScope
        // are used. For any other activity the call does nothing and the flag stays false.
        if(activity is LoadingView) {
            activity.lifecycle2.addObserver(this)
            var expired = false
            // The 3000 ms interval is passed into the loop through a Ref box so the loop can read
            // and change it. The delay loop below still uses this local value.
            var interval = 3000L
            polling = true
            // launchWhenResumed suspends the block while the host is below RESUMED and cancels it
            // with the scope when the host is destroyed.
            activity.lifecycleScope.launchWhenResumed {
                // The order query runs until the server stops the timer or polling is cleared.
                queryCsOrderStateLoop(activity, Ref.LongRef().apply { element = interval },
                    Ref.BooleanRef().apply { element = true })
                // After the order loop returns, this keeps the coroutine alive, waking every
                // interval, until polling is cleared (on destroy or restart) or the activity
                // starts finishing.
                while (polling && !expired) {
                    delay(interval)
                    expired = activity.isFinishing
                }
            }
        }
    }

    /**
     * Starts the order query again (once a location is known), ending any poll still marked.
     */
    fun startQueryCsOrderState(activity: Activity) {
        // Clearing the flag first lets queryCsOrderState's guard pass, so a new poll starts even
        // if one was marked as running.
        polling = false
        queryCsOrderState(activity)
    }

    /**
     * 获取面访类型
     */
    fun queryFaceVisitType(
        activity: FragmentActivity,
        customer: CommonCustomerEntity?,
        awardCount: Int,
        location: LocationInfo?,
        loading: LoadingView?,
    ) {
        // A null customer ends the call silently, with no toast and without touching loading.
        customer ?: return
        // Offline, the request is skipped and any visible loading is closed before the generic
        // error toast.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            loading?.dismissLoading()
            ToastUtil.showError()
            return
        }
        loading?.showProgressDialog(
            "查询AI面见类型",
            canceledOnTouchOutside = false
        )
        // The gift list decides the coin-exchange and face-meet options; the callback counts the
        // awards and opens the type dialog.
        ApiClient.queryTouchGifts(
            customer.customerId, customer.customerUid,
            TouchGiftListCallback(loading, -1, activity, customer, location)
        )
    }

    /**
     * 校验面访码后发送触点
     */
    fun launchFaceVisit(
        activity: FragmentActivity,
        toScanPhone: String,
        type: TouchType,
        cid: Long?,
        actId: Long,
        location: LocationInfo?,
        awardCount: Int,
        code: String?,
        loading: LoadingView?,
        pending: H5PendingEntity?,
    ) {
        // Without a face code there is nothing to verify, so the user sees a data-error toast.
        // Loading is not shown on this path, so there is nothing to close.
        code ?: run {
            showToastRes(R.string.br_m_insurance_data_error)
            return
        }
        // Loading stays up until TouchCheckCallback handles the pre-check. That callback gets
        // source -1, so it carries no tracking source.
        loading?.showLoading(cancelOnBack = false)
        // The face code goes on as the remark (sendTouch's faceData) once the check passes.
        ApiClient.queryFacePre(
            code, toScanPhone,
            TouchCheckCallback(activity, type, cid, actId, awardCount, location, code, loading, pending, -1)
        )
    }

    /**
     * The single place that sends a touch. The defaults leave code, faceVisitType and pendingData
     * unset and extraId and awardCount at 0. The three trailing nulls passed to sendTouch are
     * always null from here.
     */
    fun submitTouchRequest(
        activity: Activity,
        cid: Long?,
        actId: Long?,
        type: Int,
        code: String? = null,
        faceVisitType: Int? = null,
        extraId: Long = 0,
        awardCount: Int = 0,
        location: LocationInfo?,
        remark: String?,
        pendingData: PendingData? = null,
        pendingActId: Long? = null,
        loading: LoadingView?,
    ) {
        // TouchOrderCallback receives the activity, PendingData and loading, so the request's
        // result is handled there rather than here.
        ApiClient.sendTouch(
            cid, actId, type,
            code, faceVisitType, extraId, awardCount,
            location, remark, pendingActId,
            null, null, null,
            TouchOrderCallback(activity, pendingData, loading)
        )
    }

    /**
     * Runs when a row of the type sheet is tapped.
     */
    fun confirmTouchType(
        activity: FragmentActivity,
        customer: CommonCustomerEntity,
        type: TouchType,
        source: Int,
        location: LocationInfo?,
        loading: LoadingView?,
        dialog: Dialog,
    ) {
        // The check is made against the process-wide application, not the given activity. When it
        // fails, the sheet stays open and only an error toast appears.
        if (isAppActive(BrBaseModuleApplication.sApplication)) {
            loading?.showLoading(cancelOnBack = false)
            // The customer's customerId is passed as cid and customerUid as actId, with a fixed
            // award count of 1 and no remark or pending entry; source is forwarded for tracking.
            checkTouch(
                activity,
                type,
                customer.customerId,
                customer.customerUid,
                location,
                1,
                null,
                loading,
                null,
                source
            )
            // The sheet closes right after the check is issued, without waiting for
            // CheckTouchCallback.
            dialog.dismiss()
        } else {
            ToastUtil.showError()
        }
    }

    /**
     * 发送触点前判断是否可触点
     */
    fun checkTouch(
        activity: FragmentActivity,
        type: TouchType,
        cid: Long?,
        actId: Long?,
        location: LocationInfo?,
        awardCount: Int,
        remark: String?,
        loading: LoadingView?,
        pending: H5PendingEntity?,
        source: Int = -1,
    ) {
        // The server check receives the type's code and, when the type has one, its faceVisitType
        // code. All inputs are kept in CheckTouchCallback so the flow can continue once the answer
        // returns.
        ApiClient.checkTouchSend(
            cid,
            actId,
            type.code,
            type.faceVisitType?.code,
            remark,
            CheckTouchCallback(loading, activity, type, cid, actId, awardCount, location, remark, pending, source)
        )
    }

    /**
     * 触点失败弹窗
     * @param context dialog context
     * @param code     错误码
     * @param message  错误信息
     * @param name     拼接在提示内容中的名称
     */
    fun showTouchErrorDialog(
        context: Context,
        code: Int,
        message: String?,
        name: String? = null
    ) {
        // A null name becomes an empty string, so the formatted messages for codes 2, 4 and 5
        // never show a placeholder value.
        val name = name ?: ""
        val title: String
        val content: String
        // Only the listed codes get a titled dialog. 200 just toasts the server message, and any
        // unlisted code shows the generic error toast; both return before a dialog is built.
        when (code) {
            200 -> {
                showToast(message)
                return
            }

            1100300 -> {
                title =
                    context.getString(R.string.br_m_insurance_scan_visit_face_talk_fail_title)
                content =
                    context.getString(R.string.br_m_insurance_scan_visit_face_talk_fail_content)
            }

            1100301 -> {
                title =
                    context.getString(R.string.br_m_insurance_scan_visit_face_agent_fail_title)
                content =
                    context.getString(R.string.br_m_insurance_scan_visit_face_agent_fail_content)
            }

            2 -> {
                title =
                    context.getString(R.string.br_m_insurance_scan_visit_face_agent_duplicate_title)
                content =
                    context.getString(R.string.br_m_insurance_scan_visit_face_agent_duplicate_content, name)
            }

            4 -> {
                title =
                    context.getString(R.string.br_m_insurance_scan_visit_face_talk_no_permission_title)
                content =
                    context.getString(R.string.br_m_insurance_scan_visit_face_talk_no_permission_content, name)
            }

            5 -> {
                title =
                    context.getString(R.string.br_m_insurance_scan_visit_face_talk_duplicate_title)
                content =
                    context.getString(R.string.br_m_insurance_scan_visit_face_talk_duplicate_content, name)
            }

            else -> {
                ToastUtil.showError()
                return
            }
        }
        // A dialog needs an activity context. With any other context only the content text is
        // shown, as a toast.
        if (context is Activity) {
            DialogUtils.showCertainDialog(
                context,
                title = title,
                message = content,
                certainStr = context.getString(com.ralnevex.common.R.string.br_got_it)
            )
        } else {
            showToast(content)
        }
    }

    /**
     * @param toScanPhone 面访扫码手机号
     */
    fun startTouch(
        activity: FragmentActivity,
        toScanPhone: String,
        type: TouchType,
        actId: Long,
        cid: Long? = null,
        awardCount: Int = 0,
        remark: String? = null,
        loading: LoadingView? = null,
        pending: H5PendingEntity? = null
    ) {
        // Only face and coach types read the last known position, copied field by field into a
        // LocationInfo. Other types get null, and a missing lastLocation also yields null.
        val location = when (type) {
            TouchType.FACE_NORMAL,
            TouchType.FACE_AGENT,
            TouchType.FACE_TALK,
            TouchType.FACE_MEET,
            TouchType.COACH_TALK,
            TouchType.COACH_ACCOMPANY,
            TouchType.COACH_ACTIVITY ->
                LocationHelper.lastLocation?.let {
                    // takeIf drops a fix whose longitude or latitude is exactly 0.0. For example,
                    // longitude 121.5 with latitude 0.0 becomes null and is treated as no
                    // location.
                    LocationInfo(
                        it.province,
                        it.city,
                        it.district,
                        it.street,
                        it.streetNum,
                        it.longitude,
                        it.latitude
                    )
                }
            else -> null
        }?.takeIf { it.longitude != 0.0 && it.latitude != 0.0 }
        // Face and coach touches require a position: without one the user gets the GPS failure tip
        // and nothing is sent. Other types continue with a null location.
        when (type) {
            TouchType.FACE_NORMAL,
            TouchType.FACE_AGENT,
            TouchType.FACE_TALK,
            TouchType.FACE_MEET,
            TouchType.COACH_TALK,
            TouchType.COACH_ACCOMPANY,
            TouchType.COACH_ACTIVITY ->
                if (location == null) {
                    LocationDialogHelper.showLocationTips(activity, activity.getString(R.string.br_m_insurance_location_launch_failure_gps))
                    return
                }
            else-> {}
        }
        // FACE_AGENT and FACE_TALK must first pass the face-code check, with remark passed on as
        // that code. Every other type goes straight to checkTouch with the default source -1, so
        // no tracking source is recorded.
        when (type) {
            TouchType.FACE_AGENT,
            TouchType.FACE_TALK -> launchFaceVisit(
                activity, toScanPhone, type, cid, actId, location, awardCount, remark, loading, pending
            )

            else -> {
                loading?.showLoading(cancelOnBack = false)
                checkTouch(activity, type, cid, actId, location, awardCount, remark, loading, pending)
            }
        }
    }

    /**
     * 未激活提示弹窗
     */
    internal fun showNoActivateDialog(
        activity: Activity,
        message: String?
    ) {
        // Builds the not-activated notice from its own layout. Outside taps cannot close it; only
        // the close text or the logo view dismisses it.
        val view = activity.inflate<View>(R.layout.br_m_insurance_dialog_view_touch_no_activate)
        val dialog = AppDialog.Builder(activity).setCustomView(view).create()
        dialog.setCanceledOnTouchOutside(false)
        val tvClose = view.findViewById<View>(R.id.tv_close)
        val ivLogo = view.findViewById<View>(R.id.iv_cloud_activate)
        // If the layout has no tv_message view, the safe call skips it and the dialog shows
        // without the message.
        view.findViewById<TextView>(R.id.tv_message)?.text = message
        tvClose.setOnClickListener {
            dialog.dismiss()
        }
        ivLogo.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
