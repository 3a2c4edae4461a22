/*
 * Submits an activation code and uploads an avatar image for an InsuranceView3 screen.
 * submitActivationCode checks connectivity, shows a progress dialog the user cannot cancel, and
 * calls FeedbackApi.activateAppCode. It then turns the response into a toast, a tracking event
 * under id 100104, and either onActivateSuccess or a setLoading(true) call. onActivateSuccess
 * updates and saves the current AccountSession user, then posts a DismissEvent. uploadHeadTOAli
 * builds a remote path from the user id and file name, uploads through BrOssHelper, and hands both
 * paths to the view's dialog.
 */
package com.ralnevex.main.function.activate.mvp

import android.net.Uri
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CustomerTimeRange
import com.ralnevex.insurance.customer.DismissEvent
import com.ralnevex.insurance.customer.EventBusUtil
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.InsuranceView3
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.pairOf
import com.ralnevex.insurance.customer.showMessageAt
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.umeng.analytics.MobclickAgent
import java.io.File

class ActivationCodeSubmitPresenter(baseView: InsuranceView3) :
    BasePresenter<Void?, InsuranceView3?>(baseView) {
    override fun onInit(aVoid: Void?) {}
    override fun onError(code: Int, msg: String?) {}
    override fun onDestroy() {}

    /**
     * Set only when a response reports success and carries a non-null result. It stays null until
     * then and is not cleared by later failures.
     */
    var activationTime: CustomerTimeRange? = null

    /**
     * 提交激活码
     */
    fun submitActivationCode(
        code: String, phone: String, saleCode: String,
        locationInfo: LocationInfo?, securityKey: String?, type: Int,
        shareUrl: String?, imUrl: String?,
        token: String?, videoToken: String?, codeToken: String?,
        userid: Long?
    ) {
        // Offline, no request or progress dialog is started. The network-error string is tracked
        // under the same event id, and a net-error toast is shown.
        if (NetworkUtils.isConnected(context)) {
            // Not cancelable, so the dialog stays up until the callback runs. Both onSuccess and
            // onError call dismissLoading.
            view?.showProgressDialog("", cancelable = false)
            // Null strings are sent as "", while locationInfo and userid are passed as given.
            FeedbackApi.activateAppCode(
                code,
                phone,
                saleCode,
                locationInfo,
                securityKey,
                type,
                shareUrl ?: "",
                imUrl ?: "",
                token ?: "",
                videoToken ?: "",
                codeToken ?: "",
                userid,
                object : ApiCallback<ApiResponse<CustomerTimeRange>>() {
                    override fun onSuccess(response: ApiResponse<CustomerTimeRange>?) {
                        // Holds the text for the tracking event. It stays null when a success
                        // response has no result, so no event is tracked in that case.
                        var status: String? = null
                        // A null response re-enables the view and ends here, before the tracking
                        // step and the final dismissLoading.
                        if (response == null) {
                            view?.setLoading(true)
                            view?.dismissLoading()
                            return
                        }
                        if (response.isSuccess){
                            if (response.result != null) {
                                activationTime = response.result
                                // Only status 1 counts as activated. Any other status, including
                                // null, shows the failure string.
                                if (activationTime?.status == 1){
                                    status = MainApplication.application.getString(R.string.activation_success)
                                    // The token passed is null, so the stored user token is kept.
                                    onActivateSuccess(null, phone, saleCode)
                                }else{
                                    status = MainApplication.application.getString(R.string.activation_failed)
                                    ToastUtil.showToast(status)
                                    view?.setLoading(true)
                                }
                            }
                        }else{
                            // Error codes are checked in order. 12302 takes the same path as a
                            // successful activation. 12303 is shown through the view's own toast.
                            // Every other code shows a toast and calls setLoading(true).
                            if (response.code != null && 12300 == response.code){
                                status = MainApplication.application.getString(R.string.activation_code_used)
                                ToastUtil.showToast(status)
                                view?.setLoading(true)
                            } else if (response.code != null && 12302 == response.code) {
                                // For example, code 12302 with message "X" sets status to "X",
                                // runs onActivateSuccess, and tracks "X".
                                status = response.message
                                onActivateSuccess(null, phone, saleCode)
                            } else if (response.code != null && 12303 == response.code) {
                                status = response.message
                                view?.showToast(status)
                                view?.setLoading(true)
                            } else if (response.code != null && 10503 == response.code) {
                                status = response.message
                                ToastUtil.showToast(status)
                                view?.setLoading(true)
                            } else {
                                status = response.message
                                ToastUtil.showToast(status)
                                view?.setLoading(true)
                            }
                        }

                        // 埋点
                        if (status != null) {
                            // Runs after all branches, so each non-null response with a status
                            // yields exactly one event.
                            EventTracker.trackEvent(
                                100104,
                                JsonUtil.toJson(pairOf("status", status))
                            )
                        }
                        // loading消失
                        view?.dismissLoading()
                    }

                    // The message is tracked and shown only when it is non-null. The view is
                    // always dismissed and re-enabled.
                    override fun onError(code: Int, message: String?) {
                        if (message != null) {
                            EventTracker.trackEvent(
                                100104,
                                JsonUtil.toJson(pairOf("status", message))
                            )
                            ToastUtil.showError(message)
                        }
                        // loading消失
                        view?.also {
                            it.dismissLoading()
                            it.setLoading(true)
                        }
                    }
                }
            )
        } else {
            EventTracker.trackEvent(
                100104,
                JsonUtil.toJson(
                    pairOf(
                        "status",
                        MainApplication.application.getString(com.ralnevex.utils.R.string.lib_utils_net_error)
                    )
                )
            )
            ToastUtil.showNetError()
        }
    }

    /**
     * 上传头像
     */
    fun uploadHeadTOAli(uri: Uri, file: File) {
        if (NetworkUtils.isConnected(MainApplication.application)) {
            val headPath = file.absolutePath
            // loading
            view?.showProgressDialog("正在提交...")
            // The !! assertion throws if no user is stored in AccountSession.
            val userId = AccountSession.getCurrentUser()!!.uid
            // The substring keeps the leading slash. For example, "/data/img/a.jpg" with uid 42
            // gives "lejian/head/member/android/42/a.jpg".
            val replace = headPath.substring(headPath.lastIndexOf("/"))
            val uploadPath = "lejian/head/member/android/$userId$replace"
            // On success, the local path and the remote path go to showDialog. On failure,
            // errorMsg is shown, or the default text when errorMsg is null.
            BrOssHelper.uploadFromUri(uploadPath, uri) { isSuccess: Boolean, errorMsg: String? ->
                if (isSuccess) {
                    // 取消loading
                    view?.dismissLoading()
                    // 显示提示框
                    view?.also { it1 ->
                        it1.showDialog(headPath, uploadPath)
                    }
                } else {
                    // 取消loading框
                    view?.dismissLoading()
                    // 提示消息
                    ToastUtil.showError(errorMsg?: "提交失败，请重新提交")
                }
            }
        } else {
            ToastUtil.showNetError()
        }
    }

    /**
     * 授权成功信息
     */
    private fun onActivateSuccess(token: String?, phone: String?, saleCode: String?) {
        // The analytics event and the install event are sent before the user fields change.
        MobclickAgent.onEvent(
            context,
            "AppActiveSuccess",
            AccountSession.getCurrentUser().uid.toString()
        )
        showMessageAt("Install", hashMapOf(
            pairOf("install_from", "APP登录激活"),
            pairOf("activity_name", "无"),
            pairOf("activity_id", "无"),
            pairOf("activity_type", "无")
        ))
        // All user fields are set before saveUser so the saved copy includes them.
        AccountSession.getCurrentUser().appActivateStatus = 1
        // A null token leaves the stored one unchanged. The only caller always passes null.
        if (token != null) {
            AccountSession.getCurrentUser()!!.token = token
        }
        AccountSession.getCurrentUser()!!.phone = phone
        AccountSession.getCurrentUser()!!.saleCode = saleCode
        AccountSession.saveUser()
        // 发送退出
        EventBusUtil.post(DismissEvent())
        view?.dismissDialog()
    }
}
