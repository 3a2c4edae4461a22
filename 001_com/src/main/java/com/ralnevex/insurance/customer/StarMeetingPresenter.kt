/*
 * Fetches agent info for a phone number and hands the result to the view's onResult. The phone is
 * stored so that reload repeats the same query. Every path dismisses loading, and failures show a
 * toast. The base presenter's own onSuccess and onError callbacks do nothing here.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class StarMeetingPresenter(baseView: ResultCallback) : BasePresenter<Void, ResultCallback>(baseView) {

    /**
     * Holds the phone from the last loadTips call and stays null until the first call.
     */
    private var phone: String? = null

    override fun reload() {
        loadTips(phone)
    }

    fun loadTips(phone: String?) {
        this.phone = phone
        // When offline, no request is made and only the no-network toast appears.
        if (NetworkUtils.isNetworkAvailable(context)) {
            view?.showProgressDialog()
            InsuranceApi.queryAgentInfoByAdCode(
                phone,
                object : ApiCallback<ApiResponse<MyAgentInfoResponseEntity>>() {
                    override fun onSuccess(response: ApiResponse<MyAgentInfoResponseEntity>?) {
                        // A null response only dismisses loading and shows no message.
                        if (response == null) {
                            view?.dismissLoading()
                        } else if (response.isSuccess) {
                            val agentInfo = response.result
                            // Copies the view into a local value so the null check and the three
                            // calls use one reference.
                            val view = view
                            if (view != null) {
                                view.dismissLoading()
                                view.dismissNetError()
                                // Passes the phone captured for this request, even if a later call
                                // has replaced the stored one.
                                view.onResult(agentInfo, phone)
                            }
                        } else {
                            view?.dismissLoading()
                            ToastUtil.showToast(response.message)
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        view?.dismissLoading()
                        ToastUtil.showError(msg)
                    }
                })
        } else {
            view?.dismissLoading()
            ToastUtil.showNoNetwork()
        }
    }

    override fun onSuccess(t: Void?) {
    }

    override fun onError(code: Int, msg: String?) {
    }
}
