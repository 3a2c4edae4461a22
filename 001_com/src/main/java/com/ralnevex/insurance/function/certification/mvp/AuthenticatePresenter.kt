/*
 * Drives the agent authentication screen by turning view requests into ApiClient calls and mapping
 * each reply to view callbacks or toasts. Each network method first checks connectivity and then
 * passes an anonymous ApiCallback. That callback's onSuccess branches on a null reply, the success
 * flag and the server status or code. A null reply is sent to the callback's own onError with code
 * 200 and an empty message. submitTeamBinding ends in goToCaCertification on success or on server
 * code 1013. The class holds two fields: pendingId feeds onRetry, and uploadEnabled is cleared by
 * a sticky event received through the bus registration made in init and removed in onDetachView.
 */
package com.ralnevex.insurance.function.certification.mvp

import android.net.Uri
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.shared.AppHolder
import com.ralnevex.insurance.customer.AuthenticateActivateEntity as AuthInfo
import com.ralnevex.insurance.customer.AuthenticateCheckEntity
import com.ralnevex.insurance.customer.BaseResponse
import com.ralnevex.insurance.customer.SignListResult
import com.ralnevex.insurance.customer.CareerTag
import com.ralnevex.insurance.customer.EventBusHolder
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.LocalMessageHelper
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PlaceholderBase
import com.ralnevex.insurance.customer.KeyValueStore as PrefsManager
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.TeamParamEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.utils.R
import org.greenrobot.eventbus.ThreadMode

/**
 * Presenter for agent authentication: team-code check, fetching and submitting agent info, team
 * binding and head image upload. It registers itself on the event bus as soon as it is built, and
 * leaves it when the screen detaches it.
 */
class AuthenticatePresenter(view: AuthenticateView) : BasePresenter<Any, AuthenticateView>(view) {

    /**
     * Last id passed to fetchAuthInfo; onRetry does nothing while it is still null.
     * submitTeamBinding takes its own pendingId argument and does not read this field.
     */
    var pendingId: String? = null

    // Turned off by a sticky event; head image uploads are then ignored
    var uploadEnabled = true

    init {
        // The isRegistered guard avoids registering twice, which EventBus rejects with an
        // exception. Because the subscriber is sticky, a PlaceholderBase event posted before this
        // presenter existed is delivered once it registers, so uploadEnabled can already be false
        // when the screen first uses it.
        if (!EventBusHolder.bus.isRegistered(this)) {
            EventBusHolder.bus.register(this)
        }
    }

    /**
     * Asks the server whether the display id may join the given teams, sending only each team's
     * code in a new list, so teamList itself is not changed. Offline, no dialog is shown; online,
     * every reply path, including errors, dismisses the loading.
     */
    fun checkTeamMembers(displayId: String?, teamList: ArrayList<TeamParamEntity>) {
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            attachedView?.showProgressDialog("")
            ApiClient.checkAgentAuthentication(
                displayId,
                ArrayList(teamList.map { it.code }),
                object : ApiCallback<ApiResponse<AuthenticateCheckEntity>>() {
                    override fun onSuccess(response: ApiResponse<AuthenticateCheckEntity>?) {
                        if (response != null) {
                            if (response.isSuccess) {
                                attachedView?.dismissLoading()
                                val entity = response.result
                                val status = entity?.checkStatus
                                // checkStatus picks the view call: 0 shows tips with locationList,
                                // 1 shows the expired-code state, and -1 shows tips with
                                // authPhone. Any other value, or a null result, only dismisses the
                                // loading.
                                if (entity != null && status == 0) {
                                    attachedView?.showResult(entity.tips, entity.locationList)
                                } else if (status != null && status == 1) {
                                    attachedView?.showCodeExpired()
                                } else if (entity != null && status == -1) {
                                    attachedView?.showResult(entity.tips, authPhone = entity.authPhone)
                                }
                            } else {
                                attachedView?.dismissLoading()
                                // A failed reply with no message closes the dialog and shows
                                // nothing.
                                response.message?.let {
                                    attachedView?.showResult(it)
                                }
                            }
                        } else {
                            // Because the message is empty, a null body ends in the generic
                            // network error toast.
                            onError(200, "")
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        attachedView?.dismissLoading()
                        // Only code 200 with a non-empty message shows the server text. Any other
                        // code, or an empty message, shows the generic network error string.
                        if (code == 200 && !message.isNullOrEmpty()) {
                            ToastUtil.showToast(message)
                        } else {
                            ToastUtil.showToastRes(R.string.lib_utils_net_error)
                        }
                    }
                }
            )
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    fun fetchAuthInfo(pendingId: String?) {
        // Kept so onRetry() can repeat the same request.
        this.pendingId = pendingId
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            attachedView?.showProgressDialog()
            ApiClient.authenticateActivate(
                pendingId,
                object : ApiCallback<ApiResponse<AuthInfo>>() {
                    override fun onSuccess(response: ApiResponse<AuthInfo>?) {
                        // Any server reply, even a null one, clears the network error state before
                        // the result is handled.
                        attachedView?.dismissNetError()
                        attachedView?.dismissLoading()
                        if (response != null) {
                            if (response.isSuccess && response.result != null) {
                                attachedView?.let {
                                    // If result reads null here, return@let leaves only the let
                                    // block, so showAuthInfo is skipped rather than called with
                                    // null.
                                    it.showAuthInfo(response.result ?: return@let)
                                }
                            } else {
                                response.message?.let {
                                    ToastUtil.showToast(it)
                                }
                            }
                        } else {
                            // With an empty message, this onError shows no toast, so a null body
                            // only closes the loading.
                            onError(200, "")
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        attachedView?.dismissLoading()
                        if (code == 200 && !message.isNullOrEmpty()) {
                            ToastUtil.showToast(message)
                        }
                        attachedView?.dismissLoading()
                    }
                }
            )
        } else {
            // Offline, the request is skipped without any toast; only the loading is closed.
            attachedView?.dismissLoading()
        }
    }

    fun submitInsuranceInfo(
        headUrl: String? = null,
        name: String? = null,
        gender: String? = null,
        phone: String? = null,
        workYear: String? = null,
        title: String? = null,
        introduction: String? = null,
        image: String? = null,
        wechatQrUrl: String? = null,
        careerTags: List<CareerTag>?
    ) {
        // The user id is read before the network check and sent with every field exactly as given,
        // nulls included.
        val userId = UserManager.getCurrentUser().userId
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiClient.updateAgentInfo(
                userId,
                headUrl,
                name,
                gender,
                phone,
                workYear,
                title,
                introduction,
                image,
                wechatQrUrl,
                careerTags,
                object : ApiCallback<SignListResult>() {
                    override fun onSuccess(response: SignListResult?) {
                        attachedView?.dismissLoading()
                        if (response != null) {
                            // Success needs both the flag and a non-null result; otherwise the
                            // server message goes to showError.
                            if (response.isSuccess && response.result != null) {
                                attachedView?.onSubmitSuccess()
                            } else {
                                ToastUtil.showError(response.message)
                            }
                        } else {
                            onError(200, "")
                        }
                    }

                    // Here an error without a usable message shows the no-network toast, not the
                    // generic network error string used by the other methods.
                    override fun onError(code: Int, message: String?) {
                        if (code == 200 && !message.isNullOrEmpty()) {
                            ToastUtil.showToast(message)
                        } else {
                            ToastUtil.showNoNetwork()
                        }
                        attachedView?.dismissLoading()
                    }
                }
            )
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    /**
     * Repeats the last fetchAuthInfo request with the same id.
     */
    override fun onRetry() {
        pendingId?.let { fetchAuthInfo(it) }
    }

    /**
     * Sends the binding request with the chosen teams' codes and the optional auth code and phone.
     * Server code 1013 is handled exactly like success. Codes 10500, 10501, 10502 and 10506
     * dismiss the loading and show an error, with 10501 and 10502 sharing one string. For any
     * other code, the server message is toasted only when present.
     */
    fun submitTeamBinding(
        agentCode: String?,
        teamList: ArrayList<TeamParamEntity>,
        pendingId: String?,
        authCode: String? = null,
        phone: String? = null
    ) {
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            ApiClient.authenticateAgentInfo(
                pendingId,
                agentCode,
                ArrayList(teamList.map { it.code }),
                authCode,
                phone,
                object : ApiCallback<ApiResponse<*>>() {
                    override fun onSuccess(response: ApiResponse<*>?) {
                        if (response != null) {
                            if (response.isSuccess) {
                                goToCaCertification()
                            } else {
                                val code = response.code
                                if (code == 1013) {
                                    goToCaCertification()
                                } else if (code == 10500) {
                                    attachedView?.dismissLoading()
                                    ToastUtil.showError(context.getString(com.ralnevex.insurance.R.string.br_m_insurance_today_code_use_up))
                                } else if (code == 10501) {
                                    attachedView?.dismissLoading()
                                    ToastUtil.showError(context.getString(com.ralnevex.insurance.R.string.br_m_insurance_bind_phone_codeerror))
                                } else if (code == 10502) {
                                    attachedView?.dismissLoading()
                                    ToastUtil.showError(context.getString(com.ralnevex.insurance.R.string.br_m_insurance_bind_phone_codeerror))
                                } else if (code == 10506) {
                                    attachedView?.dismissLoading()
                                    ToastUtil.showError(response.message)
                                } else {
                                    response.message?.let {
                                        attachedView?.dismissLoading()
                                        ToastUtil.showToast(it)
                                    }
                                }
                            }
                        } else {
                            onError(200, "")
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        attachedView?.dismissLoading()
                        if (code == 200 && !message.isNullOrEmpty()) {
                            ToastUtil.showToast(message)
                        } else {
                            ToastUtil.showToastRes(R.string.lib_utils_net_error)
                        }
                    }
                }
            )
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    /**
     * Uploads the picked image from uri to object storage and reports the remote path back through
     * onImageUploaded with the same type. Type 2 stores under the member head folder; any other
     * value uses the wx folder. Only headPath's file name, with its leading slash, is kept, so
     * local folder names never reach the remote path.
     */
    fun uploadHeadImage(uri: Uri, headPath: String, type: Int) {
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            // This check comes after the network check, so offline the no-network toast still
            // shows even when uploads are off. Online and disabled, the method returns silently
            // without showing a dialog.
            if (!uploadEnabled) return
            attachedView?.showProgressDialog(
                context.getResources().getString(com.ralnevex.insurance.R.string.br_m_insurance_commit_hint)
            )
            val path: String
            if (type == 2) {
                val userId = UserManager.getCurrentUser().userId
                // headPath must contain "/", or lastIndexOf gives -1 and substring throws. The slash
                // is kept, so headPath "tmp/a.jpg" with userId 42 gives
                // "lejian/head/member/android/42/a.jpg".
                val subPath = headPath.substring(headPath.lastIndexOf("/"))
                path = "lejian/head/member/android/$userId$subPath"
            } else {
                val userId = UserManager.getCurrentUser().userId
                // Same slash rule as above: headPath "x/b.png" with userId 42 gives
                // "lejian/insurance/wx/android/42/b.png".
                val subPath = headPath.substring(headPath.lastIndexOf("/"))
                path = "lejian/insurance/wx/android/$userId$subPath"
            }
            // Both branches dismiss the loading. On failure, a null errMsg falls back to the
            // commit-error string from the application resources.
            BrOssHelper.uploadFromUri(path, uri) { success, errMsg ->
                if (success) {
                    attachedView?.dismissLoading()
                    attachedView?.onImageUploaded(type, path)
                } else {
                    attachedView?.dismissLoading()
                    val msg = errMsg ?: AppHolder.getApplication().getString(com.ralnevex.insurance.R.string.br_m_insurance_healthdata_commiterror_hint)
                    ToastUtil.showToast(msg)
                }
            }
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onImageUploadEvent(event: PlaceholderBase) {
        // The event's contents are not read; any sticky PlaceholderBase turns uploads off, and
        // nothing in this class sets the flag back to true.
        uploadEnabled = false
    }

    /**
     * Stores 200 under the key sp_ai_insurance_to_ca, tells the view to move on, schedules the
     * certification local messages and logs tracking code 100130. submitTeamBinding calls it both
     * on success and on server code 1013.
     */
    fun goToCaCertification() {
        PrefsManager.getDefault().putInt("sp_ai_insurance_to_ca", 200)
        attachedView?.onGoToCa()
        LocalMessageHelper.scheduleCertificationMessages()
        EventTracker.trackCode(100130)
    }

    override fun onDetachView() {
        // Unregistering before super.onDetachView stops the bus from holding this presenter and
        // delivering events to it once the view is gone. The guard skips the call when the
        // presenter is already off the bus.
        if (EventBusHolder.bus.isRegistered(this)) {
            EventBusHolder.bus.unregister(this)
        }
        super.onDetachView()
    }

    override fun onDataSuccess(data: Any?) {}

    override fun onDataError(code: Int, message: String?) {}
}
