/*
 * Presenter for an untreated-visit screen that sends requests through ApiClient and updates an
 * UntreatedVisitView from their callbacks. The first load calls refresh, which fetches card action
 * data. queryUntreatedVisits and recycleInvitation are called separately, and they report back
 * through the empty, net-error and loading states and through toasts. The BasePresenter success
 * and failure hooks do nothing, so each request handles its results in its own callback.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CancelCount
import com.ralnevex.insurance.customer.CardActionData
import com.ralnevex.insurance.customer.RequestStatus
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.R

class VisitUntreatedPresenter(view: UntreatedVisitView) : BasePresenter<Void, UntreatedVisitView>(view) {


    override fun onLoad() {
        refresh()
    }

    override fun onSuccess(param: Void?) {
        // Do Nothing
    }

    override fun onFailed(code: Int, message: String?) {
        // Do Nothing
    }

    fun queryUntreatedVisits() {
        // Without network, only the no-network toast appears and no request is sent.
        if (context.isNetworkAvailable()) {
            ApiClient.saveRightsWant(object :
                ApiCallback<ApiResponse<RequestStatus>>() {
                override fun onSuccess(response: ApiResponse<RequestStatus>?) {

                    if (response == null) {
                        return
                    }
                    // A successful response with status 1 shows the empty view. Any other outcome,
                    // including success with a different status, toasts the response message.
                    if (response.isSuccess && (response.result?.status == 1)) {
                        view?.showEmpty()
                        return
                    } else {
                        ToastUtil.showMessage(response.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    // Code 200 toasts the callback message and any other code shows the generic
                    // no-network toast. Both paths then switch the view to the net-error state.
                    if (code == 200) {
                        ToastUtil.showToast(message)
                    } else {
                        ToastUtil.showNoNetwork()
                    }
                    view?.showNetError()
                }
            })
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    fun refresh(useLoading: Boolean = true) {
        if (context.isNetworkAvailable()) {
            if (useLoading) {
                view?.showLoading()
            }
            ApiClient.queryCloudInfo(object :
                ApiCallback<ApiResponse<CardActionData>>() {
                override fun onSuccess(response: ApiResponse<CardActionData>?) {
                    // The error state is cleared before the null check, so even a null response
                    // hides an earlier net-error view.
                    view?.dismissNetError()
                    if (response == null) {
                        return
                    }
                    if (response.isSuccess && response.result != null) {
                        response.result?.let { view?.showCardAction(cardData = it) }
                    } else {
                        ToastUtil.showMessage(response.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    if (code == 200) {
                        ToastUtil.showToast(message)
                    } else {
                        ToastUtil.showNoNetwork()
                    }
                    view?.showNetError()
                }
            })
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    /**
     * 收回邀请
     */
    fun recycleInvitation() {
        // This method checks isAppActive on the module returned by initModule, not network
        // availability, yet its else branch shows the same no-network toast.
        if (isAppActive(BrBaseModuleApplication.initModule())) {
            view?.showFullLoading()
            // A null keyId is passed, and every callback path dismisses the full-screen loading
            // shown just above.
            ApiClient.cancelInvite(keyId = null, callback = object : ApiCallback<ApiResponse<CancelCount>>() {
                override fun onSuccess(response: ApiResponse<CancelCount>?) {
                    view?.dismissLoading()
                    if (response != null && response.isSuccess && response.result != null) {
                        val apiService = InsuranceApplication.application
                        // The result's cancelNum fills the success string, and 0 is used when it
                        // is absent.
                        val tips = apiService.getString(
                                R.string.br_m_insurance_my_invitation_recycle_success,
                                response.result?.cancelNum ?: 0
                        )
                        ToastUtil.showToast(tips)

                        view?.onDataChanged()

                    } else if (response != null && response.code == 93017) {
                        ToastUtil.showToast(response.message)
                        view?.onDataChanged()
                    } else {
                        // Other failures go through onError with code 0, which dismisses the
                        // loading view and toasts the message, which may be null.
                        onError(code = 0, message = response?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    view?.dismissLoading()
                    ToastUtil.showToast(message)
                }
            })
        } else {
            ToastUtil.showNoNetwork()
        }
    }

}
