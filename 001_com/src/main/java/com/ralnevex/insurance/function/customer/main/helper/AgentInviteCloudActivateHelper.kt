/*
 * Runs the invite flow for cloud activation and tracks whether that invite is currently available.
 * handleInviteData logs an event and may first ask the user to confirm a repeat invite. It then
 * lets the user pick a phone number, and sendInvite asks the server for share info and opens an
 * SMS composer with it. Separately, getInviteStatus returns a shared LiveData flag and refreshes
 * it through queryInviteStatus when the last successful check is over three minutes old. Event
 * 100302 is logged with type 0 when the flow starts, 1 when the SMS opens and 2 on failure.
 */
package com.ralnevex.insurance.function.customer.main.helper

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AgentCloudActivateRightsResultEntity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.DialogUtils
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PhoneItem
import com.ralnevex.insurance.customer.PhoneSelector
import com.ralnevex.insurance.customer.ShareInfo3
import com.shared.ShareSmsHelper
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2

object AgentInviteCloudActivateHelper {

    // 云激活邀请是否可用
    private val inviteLiveData = MutableLiveData<Boolean>()

    private var inviteInProgress = false // 标志，来判断是否有进行中的查询

    /**
     * Time of the last successful query, in milliseconds. It starts at 0, so the first
     * getInviteStatus call always queries, and because it changes only on success, a failed query
     * is retried on the next call.
     */
    private var lastCheckTime = 0L

    /**
     * Only id and phones must be implemented; the other members default to null, so a null
     * isRepeatInvite skips the confirmation dialog.
     */
    interface InviteInfo {
        val id: Long?
        val custId: Long?
            get() = null
        val customerName: String?
            get() = null
        val isRepeatInvite: Boolean?
            get() = null
        val phones: List<PhoneItem>?
    }

    /**
     * 选择手机号码，选择好后发送邀请
     */
    private fun selectPhoneToInvite(phones: List<PhoneItem>?, id: Long?, custId: Long?, mvpView: LoadingView?) {
        // The phone picker needs a FragmentActivity host; any other context, or no view, ends the
        // flow silently.
        val activity: FragmentActivity? = mvpView?.hostContext as? FragmentActivity
        if (activity == null) {
            return
        }
        // A null phone list is shown as an empty one; only the chosen phone string is passed on.
        PhoneSelector.selectPhone(activity, phones ?: emptyList()) { _, phone ->
            sendInvite(id, phone, custId, mvpView)
        }
    }

    /**
     * 发送邀请
     */
    private fun sendInvite(id: Long?, phone: String?, custId: Long?, mvpView: LoadingView?) {
        // 校验手机号是否为空
        if (phone.isNullOrEmpty()) {
            // This check runs before loading is shown, so there is nothing to dismiss here.
            ToastUtil2.showToast(
                this,
                R.string.br_m_insurance_customer_detail_no_phone_tip
            )
            return
        }

        // 校验网络连接情况
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            ToastUtil.showNoNetworkToast()
            return
        }

        // Back cannot cancel the loading view, so every path below must dismiss it, either
        // directly or through onError.
        mvpView?.let {
            mvpView.showLoading(cancelOnBack = false)
        }

        ApiClient.inviteSingle(
            id,
            phone,
            custId,
            object :
                ApiCallback<ApiResponse<ShareInfo3>>() {
                override fun onSuccess(response: ApiResponse<ShareInfo3>?) {
                    // A response counts as usable only when it succeeds and carries a non-empty
                    // shortUrl. Anything else goes to onError with code 200, which shows a toast,
                    // logs type 2 and dismisses loading.
                    if (response != null && response.isSuccess) {
                        val shareInfo = response.result
                        if (!TextUtils.isEmpty(shareInfo?.shortUrl)) {
                            // Loading is dismissed before the SMS opens. If hostContext is null,
                            // the method returns without sending the SMS or logging an event.
                            mvpView?.dismissLoading()
                            mvpView?.hostContext?.let {
                                ShareSmsHelper.sendSms(
                                    it,
                                    shareInfo?.shareText ?: "",
                                    shareInfo?.shortUrl,
                                    phone,
                                    shareInfo?.shareWarnTip,
                                    shareInfo?.shareBottomTip,
                                    null
                                )

                                // 云激活邀请埋点
                                EventTracker.trackEventMap(
                                    100302,
                                    JsonUtil.toJson(
                                        "type" to 1
                                    )
                                )
                                return
                            }

                            return
                        }
                        onError(
                            200,
                            InsuranceApplication.application.getString(
                                R.string.br_m_insurance_sms_server_error_try_again
                            )
                        )
                    } else {
                        // error message
                        onError(
                            200,
                            response?.message
                        )
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    // Code 200 is what onSuccess passes for its own failures, so those show the
                    // message. Other codes skip the toast but still log the failure and dismiss
                    // loading.
                    if (code == 200) {
                        ToastUtil.showToast(msg)
                    }
                    trackCancelInvite()
                    mvpView?.dismissLoading()
                }
            })
    }

    /**
     * 查询云激活权益及短信状态，更新 inviteLiveData
     */
    fun queryInviteStatus() {
        // Prevents overlapping queries; both callbacks clear the flag, so a failed query does not
        // block later ones.
        if (inviteInProgress) return
        inviteInProgress = true

        ApiClient.queryCloudRights(object : ApiCallback<ApiResponse<AgentCloudActivateRightsResultEntity>>() {
            override fun onSuccess(entityApiResponse: ApiResponse<AgentCloudActivateRightsResultEntity>?) {
                if (entityApiResponse != null && entityApiResponse.isSuccess && entityApiResponse.result != null) {
                    val entity = entityApiResponse.result
                    // True only when both fields equal 1; for example, rights 1 with smsStatus 0
                    // gives false.
                    val value =
                        entity != null && entity.cloudActivateRights == 1 && (entity.smsStatus == 1)
                    // The LiveData starts with no value, so the first result is always set, even
                    // if false. After that, observers are notified only when the value changes.
                    if (inviteLiveData.value != value) {
                        inviteLiveData.value = value
                    }

                    lastCheckTime = System.currentTimeMillis()
                }
                inviteInProgress = false
            }

            override fun onError(code: Int, msg: String?) {
                inviteInProgress = false
            }
        })
    }

    /**
     * 根据情况判断是否需要查询
     */
    fun getInviteStatus(): LiveData<Boolean> {
        // The threshold is 180000 ms. A check made 100 s ago gives 100000, which is not greater,
        // so no query runs. The flag is returned at once either way, and any new value arrives
        // later.
        if (System.currentTimeMillis() - lastCheckTime > 1000 * 60 * 3)
            queryInviteStatus()
        return inviteLiveData
    }

    /**
     * 处理邀请数据，显示邀请弹窗，触发邀请流程
     */
    fun handleInviteData(mvpView: LoadingView?, inviteInfo: InviteInfo?) {
        inviteInfo?:return

        // The id field is used as the local custId, while inviteInfo.custId is passed on
        // separately. An id of -1 stops the flow before any event is logged.
        val custId = inviteInfo.id
        if (custId != null && custId == -1L) {
            return
        }

        // 云激活邀请埋点
        EventTracker.trackEventMap(
            100302,
            JsonUtil.toJson(
                "type" to 0
            )
        )

        val phones = inviteInfo.phones

        // Only an explicit true shows the confirmation; false or null go straight to phone
        // selection.
        if (inviteInfo.isRepeatInvite == true) {
            showRepeatInviteDialog(inviteInfo.customerName, phones, custId, inviteInfo.custId, mvpView)
        } else {
            selectPhoneToInvite(phones, custId, inviteInfo.custId, mvpView)
        }
    }

    /**
     * 二次邀请提醒弹窗
     */
    private fun showRepeatInviteDialog(name: String?, phones: List<PhoneItem>?, id: Long?, custId: Long?, mvpView: LoadingView?) {

        //创建弹框提示
        val activity: Activity = mvpView?.hostContext as? Activity ?: return

        val title = activity.getString(com.ralnevex.common.R.string.br_hint)
        // When the name is missing, "ta" is used in its place.
        val content = activity.getString(R.string.br_m_insurance_repeat_send_invite, name ?: "ta")
        // Confirming continues to phone selection and cancelling does nothing. Since the dialog
        // cannot be dismissed any other way, the user must press one of its buttons.
        DialogUtils.showConfirmDialog(activity, title, content, okClickListener = { _ ->
            selectPhoneToInvite(phones, id, custId, mvpView)
        }, cancelClickListener = { })
            .setCancelable(false)
    }

    /**
     * 邀请失败时上报埋点
     */
    private fun trackCancelInvite() {
        // 云激活邀请埋点
        EventTracker.trackEventMap(
            100302,
            JsonUtil.toJson(
                "type" to 2
            )
        )
    }

}
