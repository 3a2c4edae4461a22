/*
 * Drives the customer-record flow. Each public call first checks that the app is active, shows a
 * loading state, calls the remote API and sends the outcome to the CustomerRecordView. submitSale
 * updates the user's archive, copies the non-empty name, sex and birthday and the returned status
 * into the cached current user, saves it and posts events. Only after that does it chain into
 * queryAward, which ends the loading state. The submit, award and detail callbacks send a bad
 * response into onError with code 200, so a server message is toasted when present and a generic
 * network error otherwise.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter

class SalePresenter(view: CustomerRecordView) : BasePresenter<Any, CustomerRecordView>(view) {


    fun submitSale(
        name: String?,
        sex: String?,
        birthday: String?,
        idCard: String?,
        uid: String?,
        phone: String?,
        awardType: Int,
        saleCode: String,
        entity: InterviewStartEntity? = null
    ) {
        // No loading has been shown yet at this point, so a toast is all that is needed.
        if (!ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApplication())) {
            ToastUtil.showNetError()
            return
        }
        // This indicator stays up across both chained requests; only queryAward's callbacks or
        // this request's onError dismiss it.
        view?.showLoading()
        FeedbackApi.updateArchive(
            name,
            sex,
            birthday,
            "",
            null,
            null,
            idCard,
            "",
            object : ApiCallback<ApiResponse<ArchiveInfo>>() {
                override fun onSuccess(response: ApiResponse<ArchiveInfo>?) {
                    val responseData = response?.result
                    // A missing result takes the same error path as a failed response, so the
                    // server message, if any, is shown.
                    if (response == null || !response.isSuccess || responseData == null) {
                        onError(200, response?.message)
                        return
                    }
                    val aiUser: UserInfo = AccountSession.getCurrentUser()
                    // Null or empty inputs leave the cached value as it was; for example, an empty
                    // sex keeps the stored sex.
                    if (!name.isNullOrEmpty()) {
                        aiUser.name = name
                    }
                    if (!sex.isNullOrEmpty()) {
                        aiUser.sex = sex
                    }
                    if (!birthday.isNullOrEmpty()) {
                        aiUser.birthday = birthday
                    }
                    aiUser.status = responseData.status
                    // Persists the changes made above before the name and refresh events are
                    // posted.
                    AccountSession.saveUser(false)
                    EventBusUtil.post(NameHeadPair(aiUser.name, null))
                    EventBusUtil.post(RefreshEvent())
                    // Reached only after the archive update succeeded, with the loading view still
                    // showing.
                    this@SalePresenter.queryAward(uid, phone, awardType, saleCode, entity)
                }

                override fun onError(code: Int, message: String?) {
                    view?.dismissLoading()
                    // Code 200 marks a server-level failure passed on from onSuccess; any other
                    // code, or an empty message, falls back to the generic network toast.
                    if (code == 200 && !message.isNullOrEmpty()) {
                        ToastUtil.showMessage(message)
                    } else {
                        ToastUtil.showNetError()
                    }
                }
            }
        )
    }


    fun queryAward(
        uid: String?,
        phone: String?,
        awardType: Int,
        saleCode: String,
        entity: InterviewStartEntity?
    ) {
        // Unlike the check in submitSale, this one also dismisses loading, because it runs while
        // submitSale's indicator is still up.
        if (!ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApplication())) {
            view?.dismissLoading()
            ToastUtil.showNetError()
            return
        }
        ApiClient.updateInterviewArchive(
            uid,
            phone,
            awardType,
            saleCode,
            object : ApiCallback<ApiResponse<*>>() {
                override fun onSuccess(response: ApiResponse<*>?) {
                    // Only the success status is checked and the body is unused; the entity passed
                    // in reaches the view unchanged.
                    if (response == null || !response.isSuccess) {
                        onError(200, response?.message)
                        return
                    }
                    view?.dismissLoading()
                    view?.showCustomerRecord(entity)
                }

                override fun onError(code: Int, message: String?) {
                    view?.dismissLoading()
                    if (code == 200 && !message.isNullOrEmpty()) {
                        ToastUtil.showMessage(message)
                    } else {
                        ToastUtil.showNetError()
                    }
                }
            }
        )
    }


    /**
     * Fetches details for id and saleCode, then hands both saleCode and the result to the view.
     */
    fun loadPendingDetail(id: Long, saleCode: String) {
        if (!ContextCompatHelper.isAppActive(
                BrBaseModuleApplication.getApplication()
            )
        ) {
            ToastUtil.showNetError()
            return
        }
        view?.showProgressDialog(null, 0, 0, false)
        ApiClient.queryJobNumber(
            id,
            saleCode,
            object : ApiCallback<ApiResponse<UserInterviewAgentInfo>>() {
                override fun onSuccess(response: ApiResponse<UserInterviewAgentInfo>?) {
                    view?.dismissLoading()
                    val jobNumberResult = response?.result
                    // A null result is treated like a failed response, so a server message is
                    // shown if present.
                    if (response == null || !response.isSuccess || jobNumberResult == null) {
                        onError(200, response?.message)
                        return
                    }
                    view?.showFailure(saleCode, jobNumberResult)

                }

                override fun onError(code: Int, message: String?) {
                    view?.dismissLoading()
                    if (code == 200 && !message.isNullOrEmpty()) {
                        ToastUtil.showMessage(message)
                    } else {
                        ToastUtil.showNetError()
                    }
                }
            }
        )
    }


    /**
     * Each start of the presenter reloads the archive.
     */
    override fun onStart() {
        loadSaleName()
    }

    fun loadSaleName(){
        if (!ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApplication())) {
            ToastUtil.showNetError()
            return
        }
        view?.showNetError()
        ApiClient.queryArchive(object : ApiCallback<ApiResponse<ArchiveInfo>?>() {
            override fun onSuccess(response: ApiResponse<ArchiveInfo>?) {
                val responseData = response?.result
                // A result without userInfo also counts as a failure.
                if (response == null || !response.isSuccess || responseData == null|| responseData.userInfo==null) {
                    onError(200, response?.message)
                    return
                }
                view?.dismissNetError()
                view?.showError(responseData.userInfo?.idCard)
            }

            // Failures are not toasted here; instead the view receives null in place of the id
            // card value.
            override fun onError(code: Int, message: String?) {
                view?.dismissNetError()
                view?.showError(null)
            }
        })
    }
    /**
     * The BasePresenter callbacks do nothing in this presenter.
     */
    override fun onError(code: Int, message: String?) {

    }

    override fun onModelChanged(data: Any?) {

    }
}
