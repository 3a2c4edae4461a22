/*
 * Drives the business-card and agent-certification screen: each public method checks connectivity,
 * makes one ApiClient or BrOssHelper request, and routes the callback to BusinessCardView or to a
 * toast. Team lists are reduced to their code strings before both the check and the certification
 * request. The presenter registers itself on the shared EventBus when constructed and unregisters
 * in onDestroy. A sticky PlaceholderBase event turns off image uploads through enableUpload. A
 * successful certification, or response code 1013, runs onCertificationDone.
 */
package com.ralnevex.insurance.function.certification.mvp

import android.net.Uri
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.SignListResult
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AuthenticateCheckEntity
import com.ralnevex.insurance.customer.BaseResponse
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.CareerTag
import com.ralnevex.insurance.customer.EventBusHolder
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.LocalMessageHelper
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PlaceholderBase
import com.ralnevex.insurance.customer.SharedPrefs
import com.ralnevex.insurance.customer.TeamParamEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VCardInfoEntity as ValueEntity
import com.ralnevex.utils.R
import org.greenrobot.eventbus.ThreadMode

class BusinessCardPresenter(view: BusinessCardView) :
    BasePresenter<Any, BusinessCardView>(view) {

    /**
     * Gates uploadHeadImage; starts true, and only onInsuranceEvent changes it, setting it to
     * false.
     */
    var enableUpload = true

    /**
     * Registering here lets EventBus deliver an already posted sticky PlaceholderBase at once, so
     * uploads may be off before any call; the isRegistered check avoids registering twice.
     */
    init {
        if (!EventBusHolder.get().isRegistered(this)) {
            EventBusHolder.get().register(this)
        }
    }

    /**
     * Asks the server whether the given teams can be authenticated; checkStatus picks the outcome:
     * 0 passes tips and locationList to checkError, 1 calls showAuthFail and leaves the loading
     * state to the view, and any other value, including null data, passes tips and authPhone.
     */
    fun submitTeamList(teamId: String?, teamList: ArrayList<TeamParamEntity>) {
        if (!NetworkUtils.isConnected(InsuranceApplication.application)) {
            ToastUtil.showNoNetwork()
            return
        }
        view?.showLoading(true, "")
        val codes = ArrayList<String>()
        for (item in teamList) {
            codes.add(item.code)
        }
        ApiClient.checkAgentAuthentication(teamId, codes, object : ApiCallback<ApiResponse<AuthenticateCheckEntity>>() {

            override fun onSuccess(response: ApiResponse<AuthenticateCheckEntity>?) {
                // A null response goes through onError with code 200 and empty text, which falls
                // to the generic network-error toast because the message is empty.
                if(response == null) {
                    onError(200, "")
                    return
                }
                if (response.isSuccess) {
                    val data = response.result
                    when (data?.checkStatus) {
                        0 -> {
                            view?.dismissLoading()
                            view?.checkError(data.tips, data.locationList, null)
                        }
                        1 -> {
                            view?.showAuthFail()
                        }
                        else -> {
                            view?.dismissLoading()
                            view?.checkError(data?.tips, null, data?.authPhone)
                        }
                    }
                } else {
                    view?.dismissLoading()
                    response.message?.let { ToastUtil.showToast(it) }
                }
            }

            override fun onError(code: Int, msg: String?) {
                view?.dismissLoading()
                // Code 200 with a non-empty message shows that server text; any other code, or an
                // empty message, shows the generic network-error string.
                if (code == 200 && !msg.isNullOrEmpty()) {
                    ToastUtil.showToast(msg)
                } else {
                    ToastUtil.showToastRes(R.string.lib_utils_net_error)
                }
            }

        })
    }

    /**
     * Sends the final certification with name, phone and optional ID-card name; it shows no
     * loading itself but dismisses loading on failure.
     */
    fun submitCertification(teamId:String?, teamList:ArrayList<TeamParamEntity>, authName:String?, authPhone:String?, idcardName:String? = null){
        if(!NetworkUtils.isConnected(InsuranceApplication.application)){
            ToastUtil.showNoNetwork()
            return
        }
        val codes = ArrayList<String>()
        for (item in teamList) {
            codes.add(item.code)
        }
        ApiClient.authenticateAgentInfo(authName,teamId,codes,authPhone,idcardName,object : ApiCallback<ApiResponse<*>>() {

            override fun onSuccess(response: ApiResponse<*>?) {
                if(response == null) {
                    onError(200, "")
                    return
                }
                if (response.isSuccess) {
                    onCertificationDone()
                } else {
                    // Code 1013 completes certification exactly like success; other failure codes
                    // dismiss loading and toast the server message.
                    when (response.code) {
                        1013 -> {
                            onCertificationDone()
                        }
                        else -> {
                            view?.dismissLoading()
                            response.message?.let { ToastUtil.showToast(it) }
                        }
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                view?.dismissLoading()
                if (code == 200 && !msg.isNullOrEmpty()) {
                    ToastUtil.showToast(msg)
                } else {
                    ToastUtil.showToastRes(R.string.lib_utils_net_error)
                }
            }

        })
    }

    override fun onLoad() {
        loadCardInfo()
    }

    override fun onDataChanged(data: Any?) {}

    override fun onError(code: Int, msg: String?) {}

    /**
     * 读取业务人员卡片数据
     */
    fun loadCardInfo() {
        // Uses the signed-in user's id; the request only runs when connected, otherwise a
        // no-network toast is shown.
        val uid = AccountSession.getCurrentUser().userId
        if (NetworkUtils.isConnected(context)) {
            view?.showNetError()
            ApiClient.fetchAgentInfo(uid, object : ApiCallback<ApiResponse<ValueEntity>>() {
                override fun onSuccess(response: ApiResponse<ValueEntity>?) {
                    // Each callback clears the net-error state; only a successful response with a
                    // non-null result reaches showCardInfo, others toast the message.
                    view?.dismissNetError()
                    if (response == null) return
                    if (response.isSuccess && response.result != null) {
                        val data = response.result ?: return
                        view?.showCardInfo(data)
                    } else {
                        ToastUtil.showToastMessage(response.message)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    // Here code 200 toasts msg without checking it for empty.
                    if (code == 200) {
                        ToastUtil.showToast(msg)
                    } else {
                        ToastUtil.showNoNetwork()
                    }
                    view?.dismissNetError()
                }

            })
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    /**
     * Saves the editable card fields for the current user; every field is optional and passed
     * unchanged to updateAgentInfo while a progress dialog is shown.
     */
    fun saveCardInfo(identity: String? = null, team: String? = null, team2: String? = null,
                     team3: String? = null, businessType: String? = null, productOperation: String? = null, focus: String? = null,
                     websiteUrl: String? = null, recommendName: String? = null, certificationOperation: List<CareerTag>?) {
        val uid = AccountSession.getCurrentUser().userId
        if (NetworkUtils.isConnected(context)) {
            view?.showProgressDialog("", 0, 0, false)
            ApiClient.updateAgentInfo(uid, identity, team, team2, team3, businessType, productOperation, focus, websiteUrl, recommendName, certificationOperation,
                object : ApiCallback<SignListResult>() {
                    override fun onSuccess(response: SignListResult?) {
                        view?.dismissLoading()
                        if (response == null) {
                            onError(200, "")
                            return
                        }
                        // Success needs both the success flag and a non-null result; otherwise the
                        // server message is toasted.
                        if (response.isSuccess && response.result != null) {
                            view?.onSaveSuccess()
                        } else {
                            ToastUtil.showToastMessage(response.message)
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        if (code == 200 && !msg.isNullOrEmpty()) {
                            ToastUtil.showToast(msg)
                        } else {
                            ToastUtil.showNoNetwork()
                        }
                        view?.dismissLoading()
                    }

                })
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    /**
     * 上传图片
     */
    fun uploadHeadImage(uri: Uri, headPath: String, type: Int) {
        if (NetworkUtils.isConnected(InsuranceApplication.application)) {
            // Once a PlaceholderBase event has arrived, uploads are skipped with no message.
            if (!enableUpload) return
            val loadingHint = context.resources.getString(com.ralnevex.insurance.R.string.br_m_insurance_commit_hint)
            view?.showLoading(true, loadingHint)
            val uid = AccountSession.getCurrentUser().userId
            // extName keeps the last path segment with its leading slash, e.g. "/sdcard/pic/a.jpg"
            // gives "/a.jpg".
            val extName = headPath.substring(headPath.lastIndexOf("/"))

            val saveDir: String
            // Types 1 and 3 have fixed folders; every other type goes to the personal folder.
            when (type) {
                1 -> saveDir = "demoapp/head/member/android/"
                3 -> saveDir = "demoapp/insurance/wx/android/"
                else -> saveDir = "demoapp/insurance/personal/android/"
            }
            // For type 1, uid "42" and "/a.jpg" the key is "demoapp/head/member/android/42/a.jpg",
            // which is also what showHeadImage receives.
            val uploadPath = saveDir + uid + extName
            BrOssHelper.uploadFromUri(uploadPath, uri) { success, error ->
                view?.dismissLoading()
                if (success) {
                    view?.showHeadImage(type, uploadPath)
                } else {
                    // Shows the upload error text when present, else a generic commit-error
                    // string.
                    error?.let { ToastUtil.showToast(it) }
                        ?: ToastUtil.showToast(context.getString(com.ralnevex.insurance.R.string.br_m_insurance_healthdata_commiterror_hint))
                }
            }
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    /**
     * Sticky mode means an event posted before registration still reaches this method, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onInsuranceEvent(event: PlaceholderBase) {
        // 收到该事件后不再上传图片
        enableUpload = false
    }

    /**
     * Unregistering before super.onDestroy stops EventBus from keeping this presenter as a
     * subscriber after the screen ends.
     */
    override fun onDestroy() {
        if (EventBusHolder.get().isRegistered(this)) {
            EventBusHolder.get().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Shared success path for a successful response and code 1013: stores 200 under
     * "sp_ai_insurance_to_ca", notifies the view, schedules certification local messages and
     * tracks event 100130.
     */
    fun onCertificationDone() {
        SharedPrefs.getDefault().putInt("sp_ai_insurance_to_ca", 200)
        view?.onCertificationSuccess()
        LocalMessageHelper.scheduleCertificationMessages()
        EventTracker.trackCode(100130)
    }
}
