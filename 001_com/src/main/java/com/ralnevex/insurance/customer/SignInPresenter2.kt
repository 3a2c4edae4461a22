/*
 * Drives two requests for a scan host screen: signing in to a meeting from a scanned URL with the
 * device location, and fetching the activity list for a scan tool. Both flows show a loading
 * indicator first and dismiss it in every callback branch. A signing flag blocks a second sign-in
 * until a callback clears it. Sign-in failures show a toast, restart scanning and are tracked for
 * analytics when the URL carries meeting query parameters.
 */
package com.ralnevex.insurance.customer

import android.net.Uri
import com.google.gson.JsonElement
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ScanActivitiesResponseEntity as ScanActivityListEntity

class SignInPresenter2(baseView: ScanHostActivity) : BasePresenter<Any, ScanHostActivity>(baseView) {

    private var signing = false

    fun signIn(url: String, entity: LocationInfo) {
        // Drops repeat calls while a request is in flight; only the success and error callbacks
        // reset the flag, so a callback that never arrives leaves sign-in blocked.
        if (signing) return
        signing = true
        view?.showLoading()
        FeedbackApi.queryMeetingSign(url,
            entity.longitude.toString(), entity.latitude.toString(),
            object : ApiCallback<ApiResponse<JsonElement>>() {
                override fun onSuccess(response: ApiResponse<JsonElement>?) {
                    view?.dismissLoading()
                    signing = false
                    if (response?.isSuccess() == true) {
                        ToastUtil2.show(this, "签到成功")
                        trackSignIn(url, true, null)
                        view?.refreshScanState()
                    } else {
                        // A non-success reply goes through the same error path with code 200, so
                        // it also shows a toast, restarts the scan and records a failed sign-in.
                        onError(200, response?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    view?.dismissLoading()
                    signing = false
                    // An empty message gets the generic failure toast, a message containing either
                    // of the two keywords is shown as is, and any other message is shown after the
                    // failure prefix.
                    when {
                        message.isNullOrEmpty() -> ToastUtil2.show(this, "签到失败")
                        message.contains("签到失败") || message.contains("删除") ->
                            ToastUtil2.show(this, message)
                        else -> ToastUtil2.show(this, "签到失败，${message}")
                    }
                    view?.restartScan()
                    trackSignIn(url, false, message)
                }
            })
    }

    // 会议类型和会议 ID 都存在时上报签到结果
    private fun trackSignIn(url: String, success: Boolean, reason: String?) {
        // Any exception from parsing or tracking is swallowed, so tracking cannot throw into the
        // sign-in callbacks.
        try {
            val uri = Uri.parse(url)
            val meetingTypeName = uri.getQueryParameter("meetingTypeName")
            val meetingId = uri.getQueryParameter("meetingId")
            if (meetingTypeName.isNullOrEmpty() || meetingId.isNullOrEmpty()) return
            AnalyticsTracker.track(
                "AIMeetingSignIn",
                mapOf(
                    "sign_in_mode" to "小佗扫码",
                    "meeting_type" to meetingTypeName,
                    "meeting_id" to meetingId,
                    "signin_result" to if (success) "签到成功" else "签到失败",
                    "fail_reason" to if (reason.isNullOrEmpty()) "无" else reason
                )
            )
        } catch (e: Exception) { }
    }

    fun loadToolInfo(tool: ScanToolEntity, url: String?, activityId: Long?) {
        // Returns early with the failure toast when the app is not active, before any loading UI
        // is shown.
        if (!ContextCompatHelper.isAppActive(BrBaseModuleApplication.initModule())) {
            ToastUtil.showFailure()
            return
        }
        view?.showProgressDialog(null, 0, 0, false)
        // Maps the tool's jump type to a scan list type: 11 gives 1, 12 gives 2, and anything else
        // gives 3.
        val scanType = when (tool.jumpType) {
            11 -> 1
            12 -> 2
            else -> 3
        }
        FeedbackApi.queryScanListCombine(scanType, object : ApiCallback<ApiResponse<ScanActivityListEntity>>() {
            override fun onSuccess(response: ApiResponse<ScanActivityListEntity>?) {
                view?.dismissLoading()
                val result = response?.result
                // A missing or empty activity list counts as a failure, and the server message
                // goes through onError with code 200.
                if (response?.isSuccess() == true && result != null && !result.activityList.isNullOrEmpty()) {
                    // With a nonzero id, the result is narrowed in place to the matching activity.
                    // For example, id 7 in a list with ids 5, 7 and 9 leaves only 7. With no
                    // match, the full list is kept.
                    if (activityId != null && activityId != 0L) {
                        val activity = result.activityList?.firstOrNull { it.id == activityId }
                        if (activity != null) {
                            result.activityList = listOf(activity)
                        }
                    }
                    view?.onSignInToolClick(tool, result, url)
                } else {
                    onError(200, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                view?.dismissLoading()
                // onSuccess passes code 200 for a rejected reply, so that message is shown; other
                // codes get the generic failure toast.
                if (code == 200) {
                    ToastUtil2.show(this, message)
                } else {
                    ToastUtil.showFailure()
                }
            }
        })
    }

    override fun onSuccess(data: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onStart() {
    }
}
